package diagram.layout;

/**
 * The box of a node: its top-left corner and its size; y grows downward.
 */
public class NodeLayout {
    double x;
    double y;
    double width;
    double height;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
