package b.geom;

/**
 * Creates points.
 */
public final class GeometryFactory {
    private GeometryFactory() {
    }

    /** A point at the origin. */
    public static Point createPoint() {
        return new Point();
    }

    public static Point createPoint(double x, double y) {
        Point p = new Point();
        p.x = x;
        p.y = y;
        return p;
    }
}
