package app.table;

/**
 * A node as the view's callbacks see it; b.graph.Node2 is one.
 */
public interface Node {
}
