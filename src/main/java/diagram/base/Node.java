package diagram.base;

/**
 * A node of a diagram graph: a graph core node whose edges are diagram edges.
 */
public class Node extends graph.base.Node {
    public Node() {
    }

    @Override
    public Edge firstOutEdge() {
        return (Edge) super.firstOutEdge();
    }

    @Override
    public Edge lastOutEdge() {
        return (Edge) super.lastOutEdge();
    }

    @Override
    public Edge firstInEdge() {
        return (Edge) super.firstInEdge();
    }

    @Override
    public Edge lastInEdge() {
        return (Edge) super.lastInEdge();
    }
}
