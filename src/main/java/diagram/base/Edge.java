/*
 * Narrows the ends and list neighbours of a graph core edge to diagram types by casting what the
 * core edge returns.
 */
package diagram.base;

/**
 * An edge of a diagram graph: a graph core edge between diagram nodes.
 */
public class Edge extends graph.base.Edge {
    public Edge() {
    }

    @Override
    public Node source() {
        // The cast holds only while the edge joins diagram nodes, such as those
        // LayoutGraph.newNode makes.
        return (Node) super.source();
    }

    @Override
    public Node target() {
        return (Node) super.target();
    }

    @Override
    public Edge nextOutEdge() {
        return (Edge) super.nextOutEdge();
    }

    @Override
    public Edge prevOutEdge() {
        return (Edge) super.prevOutEdge();
    }

    @Override
    public Edge nextInEdge() {
        return (Edge) super.nextInEdge();
    }

    @Override
    public Edge prevInEdge() {
        return (Edge) super.prevInEdge();
    }
}
