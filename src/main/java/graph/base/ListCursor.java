package graph.base;

/**
 * A cursor over a fixed array of nodes or edges.
 */
public class ListCursor implements NodeCursor, EdgeCursor {
  private final Object[] items;
  private int position;

  public ListCursor(Object[] items) {
    this.items = items;
  }

  public boolean ok() {
    return position >= 0 && position < items.length;
  }

  public void next() {
    position++;
  }

  public Node node() {
    return (Node) items[position];
  }

  public Edge edge() {
    return (Edge) items[position];
  }
}
