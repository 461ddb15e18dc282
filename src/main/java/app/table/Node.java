package app.table;

/**
 * A node as the view's callbacks see it; b.graph.Node is one.
 */
public interface Node {
}
