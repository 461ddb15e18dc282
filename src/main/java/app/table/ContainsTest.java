package app.table;

/**
 * Whether a port holds a point.
 */
public interface ContainsTest {
    boolean contains(GraphNode port, double x, double y);
}
