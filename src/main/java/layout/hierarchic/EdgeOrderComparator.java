package layout.hierarchic;

import diagram.base.Edge;
import diagram.base.IndexMap;

import java.util.Comparator;

/**
 * Orders edges by the position in its layer of the node at one end: mode 0 by target, mode 1 by source.
 * Modes 3 and 4 break the ties of modes 0 and 1 (edges between the same two nodes) by edge index, so
 * such edges keep one order at both ends.
 */
class EdgeOrderComparator implements Comparator {
    private final IndexMap order;
    private final byte mode;

    EdgeOrderComparator(IndexMap order, byte mode) {
        this.order = order;
        this.mode = mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Edge e1 = (Edge) o1;
        Edge e2 = (Edge) o2;
        switch (mode) {
            case 0:
                return Double.compare(order.getDouble(e1.target()), order.getDouble(e2.target()));
            case 1:
                return Double.compare(order.getDouble(e1.source()), order.getDouble(e2.source()));
            default:
                return Integer.compare(e1.index(), e2.index());
        }
    }
}
