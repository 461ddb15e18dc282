package diagram.layout;

import diagram.geom.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing of an edge: its end points, relative to the centres of its end nodes, and its bends in
 * order from source to target.
 */
public class EdgeLayout {
    Position source = Position.ORIGIN;
    Position target = Position.ORIGIN;
    private final List<Position> points = new ArrayList<>();

    /** Appends a bend. */
    public void addPoint(double x, double y) {
        points.add(new Position(x, y));
    }

    public int pointCount() {
        return points.size();
    }

    public Position getPoint(int index) {
        return points.get(index);
    }

    public void clearPoints() {
        points.clear();
    }
}
