package layout.hierarchic;

import diagram.base.Edge;
import diagram.layout.PortConstraint;

import java.util.Comparator;

/**
 * Orders the in-edges of a node by the side their target constraint names: south, west, north or any
 * side, east; then by the given order, then by the tie-break.
 */
class InEdgeComparator extends OutEdgeComparator {
    InEdgeComparator(LayerPlacer placer, Comparator order, Comparator tieBreak) {
        super(placer, order, tieBreak);
    }

    @Override
    int rank(Edge edge) {
        PortConstraint side = placer.getTargetConstraint(edge);
        if (side == null || side.isAnySide() || side.isNorth()) {
            return 2;
        }
        return side.isSouth() ? 0 : side.isWest() ? 1 : 3;
    }
}
