/*
 * Wraps a caller's array of any element type and reads or writes it, through reflection, at the
 * index of a Node or Edge key, so one class serves object, double and boolean maps.
 */
package graph.util;

import graph.base.Edge;
import graph.base.EdgeMap;
import graph.base.Node;
import graph.base.NodeMap;

import java.lang.reflect.Array;

/**
 * Node and edge maps backed by an array, read and written at the key's index.
 */
public class Maps implements NodeMap, EdgeMap {
  private final Object array;

  private Maps(Object array) {
    this.array = array;
  }

  public static NodeMap createNodeMap(Object[] values) {
    return new Maps(values);
  }

  public static NodeMap createDoubleNodeMap(double[] values) {
    return new Maps(values);
  }

  public static EdgeMap createDoubleEdgeMap(double[] values) {
    return new Maps(values);
  }

  public static EdgeMap createBooleanEdgeMap(boolean[] values) {
    return new Maps(values);
  }

  /**
   * Any key that is not a Node is cast to Edge, and its index must lie inside the array.
   */
  private static int indexOf(Object key) {
    return key instanceof Node ? ((Node) key).index() : ((Edge) key).index();
  }

  public Object get(Object key) {
    return Array.get(array, indexOf(key));
  }

  public void set(Object key, Object value) {
    Array.set(array, indexOf(key), value);
  }

  /**
   * Array.getDouble widens numeric primitives but throws for an Object[] or boolean[] array.
   */
  public double getDouble(Object key) {
    return Array.getDouble(array, indexOf(key));
  }

  public void setDouble(Object key, double value) {
    Array.setDouble(array, indexOf(key), value);
  }

  public boolean getBool(Object key) {
    return Array.getBoolean(array, indexOf(key));
  }

  public void setBool(Object key, boolean value) {
    Array.setBoolean(array, indexOf(key), value);
  }
}
