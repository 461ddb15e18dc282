package graph.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A directed graph: nodes and edges with dense indices, edges that can be removed and reinserted as
 * the same objects, reversed in place, or moved to other end nodes. Subclasses create their own node
 * and edge types through {@link #newNode()} and {@link #newEdge()}.
 */
public class Graph {
  private final List<Node> nodeList = new ArrayList<>();
  private final List<Edge> edgeList = new ArrayList<>();

  protected Node newNode() {
    return new Node();
  }

  protected Edge newEdge() {
    return new Edge();
  }

  public Node createNode() {
    Node node = newNode();
    reinsertNode(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = newEdge();
    edge.source = source;
    edge.target = target;
    reinsertEdge(edge);
    return edge;
  }

  public int nodeCount() {
    return nodeList.size();
  }

  public int edgeCount() {
    return edgeList.size();
  }

  /** A cursor over a snapshot of the nodes, in index order. */
  public NodeCursor nodes() {
    return new ListCursor(nodeArray());
  }

  /** A cursor over a snapshot of the edges, in index order. */
  public EdgeCursor edges() {
    return new ListCursor(edgeArray());
  }

  /** A snapshot of the nodes, in index order, for subclasses' own cursors. */
  protected Object[] nodeArray() {
    return nodeList.toArray();
  }

  /** A snapshot of the edges, in index order. */
  protected Object[] edgeArray() {
    return edgeList.toArray();
  }

  public Node firstNode() {
    return nodeList.isEmpty() ? null : nodeList.get(0);
  }

  public boolean contains(Node node) {
    return node.graph == this;
  }

  public boolean contains(Edge edge) {
    return edge.graph == this;
  }

  public boolean isRemoved(Edge edge) {
    return edge.graph != this;
  }

  /** A map for the nodes and edges of this graph. */
  public NodeMap createMap() {
    return new DataMap();
  }

  /** Swaps source and target of the edge, keeping the same object and index. */
  public void reverseEdge(Edge edge) {
    edge.unlink();
    Node source = edge.source;
    edge.source = edge.target;
    edge.target = source;
    edge.linkOut(null, 1);
    edge.linkIn(null, 1);
  }

  /** Takes the edge out of the graph; {@link #reinsertEdge} puts the same object back. */
  public void removeEdge(Edge edge) {
    edge.unlink();
    remove(edgeList, edge.index);
    edge.graph = null;
  }

  public void reinsertEdge(Edge edge) {
    edge.linkOut(null, 1);
    edge.linkIn(null, 1);
    edge.graph = this;
    edge.index = edgeList.size();
    edgeList.add(edge);
  }

  /** Removes the node and its edges. */
  public void removeNode(Node node) {
    while (node.firstOut != null) {
      removeEdge(node.firstOut);
    }
    while (node.firstIn != null) {
      removeEdge(node.firstIn);
    }
    remove(nodeList, node.index);
    node.graph = null;
  }

  /** Adds a node without edges, a removed one or one of another graph's, to this graph. */
  public void reinsertNode(Node node) {
    node.graph = this;
    node.index = nodeList.size();
    nodeList.add(node);
  }

  /** Connects the edge to new ends, as in {@link #changeEdge(Edge, Node, Edge, int, Node, Edge, int)}, appended last. */
  public void changeEdge(Edge edge, Node source, Node target) {
    changeEdge(edge, source, null, 1, target, null, 1);
  }

  /**
   * Connects the edge to new ends: in the source's out-list after sourceRef (direction 0) or before it
   * (direction 1), and likewise in the target's in-list. After null means first, before null last.
   */
  public void changeEdge(Edge edge, Node source, Edge sourceRef, int sourceDir,
                         Node target, Edge targetRef, int targetDir) {
    edge.unlink();
    edge.source = source;
    edge.target = target;
    edge.linkOut(sourceRef, sourceDir);
    edge.linkIn(targetRef, targetDir);
  }

  private static void remove(List<? extends Object> list, int index) {
    list.remove(index);
    for (int i = index; i < list.size(); i++) {
      Object item = list.get(i);
      if (item instanceof Node) {
        ((Node) item).index = i;
      } else {
        ((Edge) item).index = i;
      }
    }
  }
}
