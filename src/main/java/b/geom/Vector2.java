package b.geom;

/**
 * A mutable pair of coordinates.
 */
public class Vector2 {
    public double x;
    public double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
