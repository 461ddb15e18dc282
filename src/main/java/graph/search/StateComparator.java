package graph.search;

import java.util.Comparator;

/**
 * Orders search states by cost, cheapest first.
 */
class StateComparator implements Comparator {
  StateComparator(ShortestPathIterator owner) {
  }

  public int compare(Object a, Object b) {
    return Double.compare(((SearchState) a).cost, ((SearchState) b).cost);
  }
}
