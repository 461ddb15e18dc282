package routing.reroute;

import graph.base.Edge;
import graph.base.Graph;

/**
 * A pair of two edges containing possibly one null entry.
 */
class EdgePair {
    private final Edge first;
    private final Edge second;
    private final Graph tracker;

    EdgePair(Graph tracker, Edge first, Edge second) {
        this.first = first;
        this.second = second;
        this.tracker = tracker;
    }

    /**
     * Removes the first edge and, if not removed yet, the second edge from the graph.
     */
    void remove() {
        // The first edge is removed unconditionally, so it must still be in the graph. The second
        // may be null or already removed.
        tracker.removeEdge(first);
        if (second != null && !tracker.isRemoved(second)) { tracker.removeEdge(second); }
    }

    /**
     * Reinserts the first edge and, if removed, the second edge into the graph.
     */
    void add() {
        // The first edge is reinserted unconditionally; the second only if it is present and still
        // removed.
        tracker.reinsertEdge(first);
        if (second != null && tracker.isRemoved(second)) { tracker.reinsertEdge(second); }
    }

}
