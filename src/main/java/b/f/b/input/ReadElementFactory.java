package b.f.b.input;

import b.graph.Graph;
import b.graph.Node;

/**
 * Creates the nodes and edges of a GraphML read in its graph.
 */
public class ReadElementFactory {
    public Object createNode(Graph graph) {
        return graph.createNode();
    }

    public Object createEdge(Graph graph, Object source, Object target) {
        return graph.createEdge((Node) source, (Node) target);
    }
}
