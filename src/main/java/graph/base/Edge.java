package graph.base;

/**
 * A directed edge of a {@link Graph}, linked into its source's out-list and its target's in-list.
 * Its index is dense (0..m-1) while it is in a graph; a removed edge keeps its ends.
 */
public class Edge {
  Graph graph;
  int index = -1;
  Node source, target;
  Edge prevOut, nextOut, prevIn, nextIn;

  protected Edge() {
  }

  public Graph getGraph() {
    return graph;
  }

  public int index() {
    return index;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public Node opposite(Node node) {
    return node == source ? target : source;
  }

  public Edge nextOutEdge() {
    return nextOut;
  }

  public Edge prevOutEdge() {
    return prevOut;
  }

  public Edge nextInEdge() {
    return nextIn;
  }

  public Edge prevInEdge() {
    return prevIn;
  }

  /** Links this edge into its source's out-list: after ref (direction 0; null = first) or before it (1; null = last). */
  void linkOut(Edge ref, int direction) {
    Node n = source;
    Edge prev = direction == 0 ? ref : (ref == null ? n.lastOut : ref.prevOut);
    Edge next = prev == null ? n.firstOut : prev.nextOut;
    prevOut = prev;
    nextOut = next;
    if (prev == null) n.firstOut = this; else prev.nextOut = this;
    if (next == null) n.lastOut = this; else next.prevOut = this;
    n.outDegree++;
  }

  /** Links this edge into its target's in-list, as {@link #linkOut}. */
  void linkIn(Edge ref, int direction) {
    Node n = target;
    Edge prev = direction == 0 ? ref : (ref == null ? n.lastIn : ref.prevIn);
    Edge next = prev == null ? n.firstIn : prev.nextIn;
    prevIn = prev;
    nextIn = next;
    if (prev == null) n.firstIn = this; else prev.nextIn = this;
    if (next == null) n.lastIn = this; else next.prevIn = this;
    n.inDegree++;
  }

  void unlink() {
    if (prevOut == null) source.firstOut = nextOut; else prevOut.nextOut = nextOut;
    if (nextOut == null) source.lastOut = prevOut; else nextOut.prevOut = prevOut;
    if (prevIn == null) target.firstIn = nextIn; else prevIn.nextIn = nextIn;
    if (nextIn == null) target.lastIn = prevIn; else nextIn.prevIn = prevIn;
    source.outDegree--;
    target.inDegree--;
    prevOut = nextOut = prevIn = nextIn = null;
  }
}
