package graph.base;

import java.util.HashMap;

/**
 * A map of values by key, for nodes and edges alike; an absent key reads as null, 0 or false.
 */
public class DataMap implements NodeMap, EdgeMap {
  private final HashMap<Object, Object> values = new HashMap<>();

  public Object get(Object key) {
    return values.get(key);
  }

  public void set(Object key, Object value) {
    values.put(key, value);
  }

  public double getDouble(Object key) {
    Object value = values.get(key);
    return value == null ? 0 : ((Number) value).doubleValue();
  }

  public void setDouble(Object key, double value) {
    values.put(key, value);
  }

  public int getInt(Object key) {
    Object value = values.get(key);
    return value == null ? 0 : ((Number) value).intValue();
  }

  public void setInt(Object key, int value) {
    values.put(key, value);
  }

  public boolean getBool(Object key) {
    return Boolean.TRUE.equals(values.get(key));
  }

  public void setBool(Object key, boolean value) {
    values.put(key, value);
  }
}
