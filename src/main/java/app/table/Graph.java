package app.table;

/**
 * A graph as the view's callbacks see it; b.graph.Graph is one.
 */
public interface Graph {
}
