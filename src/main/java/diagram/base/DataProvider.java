package diagram.base;

/**
 * Gives a value for a key, such as a node or an edge; null when it has none.
 */
public interface DataProvider {
    Object get(Object key);
}
