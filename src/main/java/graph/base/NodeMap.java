/*
 * Reads and writes a value per key, adding setters to the inherited getDouble.
 */
package graph.base;

/**
 * Values per node.
 */
public interface NodeMap extends ValueProvider {
  Object get(Object key);

  void set(Object key, Object value);

  void setDouble(Object key, double value);
}
