package diagram.layout;

/**
 * Where an edge end meets its node: on one side (north 1, south 2, east 4, west 8) or on any side (0).
 * A strong constraint also keeps the end point the edge has.
 */
public final class PortConstraint {
    private final byte side;
    private final boolean strong;

    private PortConstraint(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    /** A weak constraint: the end goes somewhere on the side. */
    public static PortConstraint create(byte side) {
        return new PortConstraint(side, false);
    }

    public static PortConstraint create(byte side, boolean strong) {
        return new PortConstraint(side, strong);
    }

    public boolean isStrong() {
        return strong;
    }

    public byte getSide() {
        return side;
    }

    public boolean isAnySide() {
        return side == 0;
    }

    public boolean isNorth() {
        return side == 1;
    }

    public boolean isSouth() {
        return side == 2;
    }

    public boolean isEast() {
        return side == 4;
    }

    public boolean isWest() {
        return side == 8;
    }
}
