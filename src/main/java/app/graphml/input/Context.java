package app.graphml.input;

import app.graph.Graph;

/**
 * Where a GraphML read stands: the graph it reads into.
 */
public class Context {
    private final Graph graph;

    public Context(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return this.graph;
    }
}
