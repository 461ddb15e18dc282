package graph.base;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A node of a {@link Graph}: its index is dense (0..n-1) while it is in a graph, and it holds its
 * out-edges and in-edges as doubly linked lists.
 */
public class Node {
  Graph graph;
  int index = -1;
  Edge firstOut, lastOut, firstIn, lastIn;
  int outDegree, inDegree;

  protected Node() {
  }

  public Graph getGraph() {
    return graph;
  }

  public int index() {
    return index;
  }

  public Edge firstOutEdge() {
    return firstOut;
  }

  public Edge lastOutEdge() {
    return lastOut;
  }

  public Edge firstInEdge() {
    return firstIn;
  }

  public Edge lastInEdge() {
    return lastIn;
  }

  public int outDegree() {
    return outDegree;
  }

  public int inDegree() {
    return inDegree;
  }

  public int degree() {
    return outDegree + inDegree;
  }

  /** Reorders the out-edges by the comparator. */
  public void sortOutEdges(Comparator comparator) {
    List<Edge> edges = new ArrayList<>();
    for (Edge e = firstOut; e != null; e = e.nextOut) {
      edges.add(e);
    }
    edges.sort(comparator);
    firstOut = lastOut = null;
    outDegree = 0;
    for (Edge e : edges) {
      e.linkOut(null, 1);
    }
  }

  /** Reorders the in-edges by the comparator. */
  public void sortInEdges(Comparator comparator) {
    List<Edge> edges = new ArrayList<>();
    for (Edge e = firstIn; e != null; e = e.nextIn) {
      edges.add(e);
    }
    edges.sort(comparator);
    firstIn = lastIn = null;
    inDegree = 0;
    for (Edge e : edges) {
      e.linkIn(null, 1);
    }
  }
}
