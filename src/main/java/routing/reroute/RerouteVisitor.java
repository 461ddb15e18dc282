/*
 * Receives pairs of reroute entries, each tying a segment to an edge, and decides which edges to
 * reroute. Parallel segments (both vertical or both horizontal) whose slightly widened bounds
 * touch count as overlapping and mark an edge for rerouting. Crossing segments raise the reroute
 * weights of their edges, and an edge that crosses itself is also marked. Any pair that
 * areConnected reports as connected is skipped in both checks. The visitor shares state through
 * the maps and list it is given: edge2Reroute flags the edges already in rerouteEdges, so an edge
 * is appended only while its flag is false.
 */
package routing.reroute;

import graph.base.EdgeList;
import graph.base.EdgeMap;
import graph.geom.IntersectionVisitor;
import graph.geom.Rect;
import graph.geom.Segment;
import graph.layout.RoutingGraph;

class RerouteVisitor implements IntersectionVisitor {
    private final EdgeList rerouteEdges;
    private final RerouteUtil util;
    private final RoutingGraph graph;
    private final EdgeMap edge2IsRouted;
    private final EdgeMap edge2Reroute;
    private final EdgeMap edge2RerouteWeight;

    /**
     * Visitor that marks routed edges for rerouting where their segments overlap or intersect.
     *
     * @param util               the owning reroute helper
     * @param graph              The graph where the intersections are searched.
     * @param edge2RerouteWeight the reroute weight of each edge
     */
    RerouteVisitor(RerouteUtil util, RoutingGraph graph, EdgeMap edge2IsRouted,
                   EdgeMap edge2Reroute, EdgeList rerouteEdges, EdgeMap edge2RerouteWeight) {
        this.util = util;
        this.graph = graph;
        this.edge2IsRouted = edge2IsRouted;
        this.edge2Reroute = edge2Reroute;
        this.rerouteEdges = rerouteEdges;
        this.edge2RerouteWeight = edge2RerouteWeight;
    }

    @Override
    public void visit(Object item1, Object item2) {
        RerouteEntry re1 = (RerouteEntry) item1;
        RerouteEntry re2 = (RerouteEntry) item2;

        // Segments of equal orientation: check whether they overlap
        if (RerouteUtil.isVertical(RerouteEntry.getSegment(re1))
                && RerouteUtil.isVertical(RerouteEntry.getSegment(re2))
                || RerouteUtil.isHorizontal(RerouteEntry.getSegment(re1))
                && RerouteUtil.isHorizontal(RerouteEntry.getSegment(re2))) {
            // The widening keeps degenerate bounds usable: a vertical segment at x=5 has width 0,
            // and widening turns that into x from 4.999999 to 5.000001, so a collinear neighbor at
            // x=5 still intersects despite rounding.
            Rect segmentBounds = RerouteEntry.getSegment(re1).getBounds();
            // Enlarge the bounds by a small epsilon on every side
            Rect bounds = new Rect(segmentBounds.getX() - 0.000001,
                    segmentBounds.getY() - 0.000001, segmentBounds.getWidth() + 0.000002,
                    segmentBounds.getHeight() + 0.000002);
            // Connected entries meet at a shared end point, which is not treated as overlap.
            if (RerouteEntry.getSegment(re2).intersects(bounds)
                    && !RerouteUtil.areConnected(util, re1, re2, graph)) {

                // Only routed edges that are not fixed can be marked.
                if (edge2IsRouted.getBool(RerouteEntry.getEdge(re1)) && !RerouteUtil.isFixed(util, RerouteEntry.getEdge(re1))) {
                    if (!edge2Reroute.getBool(RerouteEntry.getEdge(re1)) && !edge2Reroute.getBool(RerouteEntry.getEdge(re2))) {
                        rerouteEdges.add(RerouteEntry.getEdge(re1));
                        edge2Reroute.setBool(RerouteEntry.getEdge(re1),
                                true);
                    }
                }

                // Both flags are tested in each block, so for a fresh pair re1's edge is marked
                // first and this block then leaves re2's edge out; only one edge of an overlapping
                // pair is rerouted.
                if (edge2IsRouted.getBool(RerouteEntry.getEdge(re2)) && !RerouteUtil.isFixed(util, RerouteEntry.getEdge(re2))) {
                    if (!edge2Reroute.getBool(RerouteEntry.getEdge(re1)) && !edge2Reroute.getBool(RerouteEntry.getEdge(re2))) {
                        rerouteEdges.add(RerouteEntry.getEdge(re2));
                        edge2Reroute.setBool(RerouteEntry.getEdge(re2),
                                true);
                    }
                }

            }
        }

        // Segments that intersect (connected entries meet at a common point, which is no crossing)
        if (Segment.intersection(RerouteEntry.getSegment(re1), RerouteEntry.getSegment(re2)) != null
                && !RerouteUtil.areConnected(util, re1, re2, graph)) {
            // An edge crossing itself gets one weight increment and is marked for rerouting if it
            // is routed and not fixed.
            if (RerouteEntry.getEdge(re1) == RerouteEntry.getEdge(re2)) {
                // The edge crosses itself
                RerouteWeight w1 = (RerouteWeight)
                        edge2RerouteWeight.get(RerouteEntry.getEdge(re1));
                RerouteWeight.increment(w1);
                if (edge2IsRouted.getBool(RerouteEntry.getEdge(re1)) && !RerouteUtil.isFixed(util, RerouteEntry.getEdge(re1))) {
                    if (!edge2Reroute.getBool(RerouteEntry.getEdge(re1))) {
                        rerouteEdges.add(RerouteEntry.getEdge(re1));
                        edge2Reroute.setBool(RerouteEntry.getEdge(re1),
                                true);
                    }
                }
            } else {
                // A crossing between two different edges only raises both weights; neither edge is
                // marked here. The map must hold RerouteWeight values, as the casts require.
                RerouteWeight w1 = (RerouteWeight)
                        edge2RerouteWeight.get(RerouteEntry.getEdge(re1));
                RerouteWeight.increment(w1);
                RerouteWeight w2 = (RerouteWeight)
                        edge2RerouteWeight.get(RerouteEntry.getEdge(re2));
                RerouteWeight.increment(w2);
            }
        }

    }
}
