package app.graph;

/**
 * An edge of the app layer, on the graph core.
 */
public class Edge extends graph.base.Edge {
    protected Edge() {
    }
}
