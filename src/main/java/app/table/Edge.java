package app.table;

/**
 * An edge as the view's callbacks see it; b.graph.Edge is one.
 */
public interface Edge {
}
