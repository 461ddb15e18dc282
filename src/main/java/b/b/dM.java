package b.b;

import app.table.NodeRealizer;
import java.awt.geom.Point2D;

/**
 * Intersection part of a configured node realizer: where the segment (x1, y1)-(x2, y2) crosses the
 * realizer's outline, written into result; false when it does not.
 */
public interface dM {
    boolean findIntersection(NodeRealizer realizer, double x1, double y1, double x2, double y2, Point2D result);
}
