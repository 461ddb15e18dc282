package layout.hierarchic;

import diagram.layout.NodeLayout;

/**
 * The four sides of a node's box (0 north, 1 east, 2 south, 3 west), each split into a start, a center
 * and an end part that hold edge ends.
 */
class NodeSides {
    double x;
    double y;
    double width;
    double height;
    private final SideSegment[] segments = new SideSegment[12];

    NodeSides(double x, double y, double width, double height) {
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new SideSegment(this, i / 3, i % 3 == 2);
        }
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    NodeSides(NodeLayout bounds) {
        this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /** Takes the node's box as it is now. */
    void update(NodeLayout bounds) {
        x = bounds.getX();
        y = bounds.getY();
        width = bounds.getWidth();
        height = bounds.getHeight();
    }

    SideSegment getStart(int side) {
        return segments[3 * side];
    }

    SideSegment getCenter(int side) {
        return segments[3 * side + 1];
    }

    SideSegment getEnd(int side) {
        return segments[3 * side + 2];
    }

    double getLength(int side) {
        return (side & 1) == 0 ? width : height;
    }

    /** The room the side needs out from the node: the most any of its parts needs. */
    double getBorder(int side) {
        return Math.max(getStart(side).getSize(), Math.max(getCenter(side).getSize(), getEnd(side).getSize()));
    }

    /** The room beside the node, as {@link #getBorder} gives it for the east and west sides. */
    double getSpace(int side) {
        return getBorder(side);
    }
}
