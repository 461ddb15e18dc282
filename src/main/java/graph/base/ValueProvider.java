package graph.base;

/**
 * Gives a number for a key, such as the cost of an edge.
 */
public interface ValueProvider {
  double getDouble(Object key);
}
