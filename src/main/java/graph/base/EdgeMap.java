/*
 * Reads and writes per-edge values, untyped or as booleans, and writes doubles.
 */
package graph.base;

/**
 * Values per edge.
 */
public interface EdgeMap extends ValueProvider {
  Object get(Object key);

  void set(Object key, Object value);

  boolean getBool(Object key);

  void setBool(Object key, boolean value);

  void setDouble(Object key, double value);
}
