package routing.reroute;

import graph.base.Edge;
import graph.geom.Segment;

/**
 * One segment of an edge's path: the edge, the segment and its index along the path.
 */
class RerouteEntry {
    private final Edge edge;
    private final Segment segment;
    final int index;

    RerouteEntry(Edge edge, Segment segment, int index) {
        this.edge = edge;
        this.segment = segment;
        this.index = index;
    }

    static Segment getSegment(RerouteEntry re) {
        return re.segment;
    }

    static Edge getEdge(RerouteEntry re) {
        return re.edge;
    }
}
