package b.graph;

import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.NodeCursor;

/**
 * A graph of {@link Node} and {@link Edge}: nodes can move to another graph, and the whole graph
 * can be released and restored.
 */
public class Graph extends app.graph.Graph implements app.table.Graph {
    private graph.base.NodeList releasedNodes = new graph.base.NodeList();
    private EdgeList releasedEdges = new EdgeList();
    /** Edges to nodes that moved to another graph, put back when both ends are here again. */
    private EdgeList crossingEdges = new EdgeList();

    @Override
    protected Node newNode() {
        return new Node();
    }

    @Override
    protected Edge newEdge() {
        return new Edge();
    }

    @Override
    public Node createNode() {
        return (Node) super.createNode();
    }

    @Override
    public Edge createEdge(graph.base.Node source, graph.base.Node target) {
        return (Edge) super.createEdge(source, target);
    }

    /**
     * Moves the nodes to the target graph, with the edges between them; edges between them and nodes
     * left behind are removed, as a graph holds only edges between its own nodes, and come back when
     * the nodes move back.
     */
    public void moveNodes(NodeList nodes, Graph target) {
        EdgeList inner = new EdgeList();
        for (graph.base.Node node : nodes) {
            for (graph.base.Edge e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                (nodes.contains(e.target()) ? inner : crossingEdges).add(e);
            }
            for (graph.base.Edge e = node.firstInEdge(); e != null; e = e.nextInEdge()) {
                if (!nodes.contains(e.source())) {
                    crossingEdges.add(e);
                }
            }
        }
        for (graph.base.Node node : nodes) {
            removeNode(node);
        }
        for (graph.base.Node node : nodes) {
            target.reinsertNode(node);
        }
        for (graph.base.Edge e : inner) {
            target.reinsertEdge(e);
        }
        target.crossingEdges.removeIf(e -> {
            boolean back = target.contains(e.source()) && target.contains(e.target());
            if (back) {
                target.reinsertEdge(e);
            }
            return back;
        });
    }

    /** Takes all nodes and edges out of the graph; {@link #restore()} puts the same ones back. */
    public void release() {
        for (EdgeCursor c = edges(); c.ok(); c.next()) {
            releasedEdges.add(c.edge());
            removeEdge(c.edge());
        }
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            releasedNodes.add(c.node());
            removeNode(c.node());
        }
    }

    public void restore() {
        while (!releasedNodes.isEmpty()) {
            reinsertNode(releasedNodes.pop());
        }
        while (!releasedEdges.isEmpty()) {
            reinsertEdge(releasedEdges.pop());
        }
    }
}
