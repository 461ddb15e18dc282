package layout.hierarchic;

import diagram.base.Edge;
import diagram.layout.PortConstraint;

import java.util.Comparator;

/**
 * Orders the out-edges of a node by the side their source constraint names: north, west, south or any
 * side, east; then by the given order, then by the tie-break.
 */
class OutEdgeComparator implements Comparator {
    final LayerPlacer placer;
    private final Comparator order;
    private final Comparator tieBreak;

    OutEdgeComparator(LayerPlacer placer, Comparator order, Comparator tieBreak) {
        this.placer = placer;
        this.order = order;
        this.tieBreak = tieBreak;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = Integer.compare(rank((Edge) o1), rank((Edge) o2));
        if (result == 0) {
            result = order.compare(o1, o2);
        }
        return result != 0 ? result : tieBreak.compare(o1, o2);
    }

    int rank(Edge edge) {
        PortConstraint side = placer.getSourceConstraint(edge);
        if (side == null || side.isAnySide() || side.isSouth()) {
            return 2;
        }
        return side.isNorth() ? 0 : side.isWest() ? 1 : 3;
    }
}
