package app.table;

/**
 * A node as node listeners see it; b.graph.Node2 is one.
 */
public interface Node2 extends Node {
}
