package app.table;

import java.awt.geom.Point2D;

/**
 * Where a segment crosses a port's outline.
 */
public interface IntersectionTest {
    boolean intersects(GraphNode port, double x1, double y1, double x2, double y2, Point2D result);
}
