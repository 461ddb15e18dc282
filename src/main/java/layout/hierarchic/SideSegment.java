package layout.hierarchic;

import diagram.base.EdgeList;
import diagram.geom.Position;

/**
 * One of the three parts of a node side that hold edge ends. Sides run clockwise: north from left to
 * right, east from top to bottom, south from right to left, west from bottom to top. A start or center
 * part measures its offsets from the side's first corner along that direction, an end part from the last
 * corner backwards. Each port taken goes one bend level farther out from the side.
 */
class SideSegment {
    final EdgeList edges = new EdgeList();
    /** The distance between neighbouring ports. */
    double spacing;
    /** The room the part needs out from the side at least. */
    double minSize;
    /** The offset of the first port. */
    double startValue;
    private final NodeSides sides;
    private final int side;
    private final boolean fromEnd;
    private double depth;
    private double current;
    private double firstLevel;
    private double levelStep;
    private double size;
    private int level;

    SideSegment(NodeSides sides, int side, boolean fromEnd) {
        this.sides = sides;
        this.side = side;
        this.fromEnd = fromEnd;
    }

    /** Sets the distance of the first bend level from the side, and the step to each further level. */
    void setMargins(double firstLevel, double levelStep) {
        this.firstLevel = firstLevel;
        this.levelStep = levelStep;
    }

    /** Puts the first port at the offset, depth out from the side, and starts the ports anew. */
    void setOffset(double offset, double depth) {
        startValue = offset;
        current = offset;
        this.depth = depth;
        level = 0;
    }

    /** The offset behind this part's ports, where the next part starts. */
    double getEndOffset() {
        return startValue + edges.size() * spacing;
    }

    /** The offset of the last port. */
    double getEndValue() {
        return startValue + (edges.size() - 1) * spacing;
    }

    void setCurrentOffset(double offset) {
        current = offset;
    }

    /** The offset of the next port; the one after it lies a spacing and a bend level farther. */
    double nextPortOffset() {
        double offset = current;
        current += spacing;
        level++;
        return offset;
    }

    int getBendLevel() {
        return level;
    }

    /** The coordinate across the side (y on north and south, x on east and west) of the bend level. */
    double bendCoordinate(double extra, int level) {
        double out = depth + firstLevel + level * levelStep + extra;
        switch (side) {
            case 0:
                return sides.y - out;
            case 1:
                return sides.x + sides.width + out;
            case 2:
                return sides.y + sides.height + out;
            default:
                return sides.x - out;
        }
    }

    /** Asks for at least this much room out from the side. */
    void setSize(double size) {
        this.size = size;
    }

    /** The room out from the side the bend levels of the ports need, or the room asked for if more. */
    double getSize() {
        if (edges.isEmpty()) {
            return size;
        }
        return Math.max(size, depth + firstLevel + (edges.size() - 1) * levelStep);
    }

    /** The room needed out from the side beyond something that already reaches extent out. */
    double sizeFor(double extent) {
        return extent + getSize();
    }

    /** The point at the offset along this part, out farther from the side than its ports. */
    Position portPosition(double offset, double out) {
        double along = fromEnd ? sides.getLength(side) - offset : offset;
        double across = depth + out;
        switch (side) {
            case 0:
                return new Position(sides.x + along, sides.y - across);
            case 1:
                return new Position(sides.x + sides.width + across, sides.y + along);
            case 2:
                return new Position(sides.x + sides.width - along, sides.y + sides.height + across);
            default:
                return new Position(sides.x - across, sides.y + sides.height - along);
        }
    }

    /** The offset along this part of the point's place on the side. */
    double offsetOf(double x, double y) {
        double along;
        switch (side) {
            case 0:
                along = x - sides.x;
                break;
            case 1:
                along = y - sides.y;
                break;
            case 2:
                along = sides.x + sides.width - x;
                break;
            default:
                along = sides.y + sides.height - y;
                break;
        }
        return fromEnd ? sides.getLength(side) - along : along;
    }
}
