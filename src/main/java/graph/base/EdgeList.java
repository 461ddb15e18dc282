package graph.base;

import java.util.LinkedList;

/**
 * A list of edges, such as a path in order.
 */
public class EdgeList extends LinkedList<Edge> {
  public EdgeCursor edges() {
    return new ListCursor(toArray());
  }
}
