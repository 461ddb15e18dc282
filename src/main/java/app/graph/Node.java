package app.graph;

/**
 * A node of the app layer, on the graph core.
 */
public class Node extends graph.base.Node {
    protected Node() {
    }
}
