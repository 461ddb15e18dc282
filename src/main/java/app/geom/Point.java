package app.geom;

/**
 * A point, such as a corner of a box: a Position under the name its callers use.
 */
public class Point extends Position {
    public Point(double x, double y) {
        super(x, y);
    }
}
