package app.graph;

/**
 * The graph of the app layer, on the graph core.
 */
public class Graph extends graph.base.Graph {
}
