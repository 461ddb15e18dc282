package app.geom;

/**
 * An offset along both axes.
 */
public class Delta extends Position {
    public Delta(double x, double y) {
        super(x, y);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
