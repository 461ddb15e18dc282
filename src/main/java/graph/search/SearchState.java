package graph.search;

/**
 * A state of the k-shortest-paths search: a position in a path heap, its parent state and the cost of
 * the path it stands for.
 */
class SearchState implements Cloneable {
  double cost;
  int position;
  PathHeap pathHeap;
  SearchState parent;

  @Override
  public SearchState clone() {
    try {
      return (SearchState) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
