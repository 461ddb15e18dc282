package diagram.base;

import graph.base.Node;

/**
 * A node of a diagram graph: a graph core node whose edges are diagram edges.
 */
public class Node2 extends Node {
    public Node2() {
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
