package app.table;

/**
 * A node as node listeners see it; b.graph.Node is one.
 */
public interface Node2 extends Node {
}
