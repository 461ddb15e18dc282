package routing.reroute;

import graph.base.DataMap;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.EdgeMap;
import graph.base.Node;
import graph.geom.Segment;
import graph.layout.RoutingGraph;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the routed edges to route again: of two edges whose segments overlap one, and every edge that
 * crosses itself. Fixed edges stay as they are.
 */
public class RerouteUtil {
    private EdgeMap edge2IsFixed;

    /**
     * Marks routed edges for rerouting by offering every pair of path segments to a {@link RerouteVisitor}.
     *
     * @param graph   the graph whose edges carry orthogonal paths
     * @param routed  true for the edges that are routed (only these may be marked)
     * @param fixed   true for the edges that must not be marked
     * @param weights receives each edge's reroute weight: the number of crossings it is part of
     * @return the edges marked for rerouting, in the order they were marked
     */
    public EdgeList markEdgesToReroute(RoutingGraph graph, EdgeMap routed, EdgeMap fixed, EdgeMap weights) {
        this.edge2IsFixed = fixed;
        List<RerouteEntry> entries = new ArrayList<>();
        DataMap edge2RerouteWeight = new DataMap();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            List<Point2D> path = graph.getPath(ec.edge());
            for (int i = 1; i < path.size(); i++) {
                Point2D p = path.get(i - 1), q = path.get(i);
                entries.add(new RerouteEntry(ec.edge(), new Segment(p.getX(), p.getY(), q.getX(), q.getY()), i - 1));
            }
            edge2RerouteWeight.set(ec.edge(), new RerouteWeight());
        }
        EdgeList rerouteEdges = new EdgeList();
        RerouteVisitor visitor = new RerouteVisitor(this, graph, routed, new DataMap(), rerouteEdges, edge2RerouteWeight);
        for (int i = 0; i < entries.size(); i++) {
            for (int j = i + 1; j < entries.size(); j++) {
                visitor.visit(entries.get(i), entries.get(j));
            }
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            weights.setDouble(ec.edge(), ((RerouteWeight) edge2RerouteWeight.get(ec.edge())).count);
        }
        return rerouteEdges;
    }

    static boolean isVertical(Segment s) {
        return s.getX1() == s.getX2();
    }

    static boolean isHorizontal(Segment s) {
        return s.getY1() == s.getY2();
    }

    /**
     * Whether the entries are adjacent segments of one edge, or end segments of edges at a common end node.
     */
    static boolean areConnected(RerouteUtil util, RerouteEntry re1, RerouteEntry re2, RoutingGraph graph) {
        Edge e1 = RerouteEntry.getEdge(re1);
        if (e1 == RerouteEntry.getEdge(re2) && Math.abs(re1.index - re2.index) == 1) {
            return true;
        }
        return endsAt(re1, e1.source(), graph) && endsAt(re2, e1.source(), graph)
                || endsAt(re1, e1.target(), graph) && endsAt(re2, e1.target(), graph);
    }

    /** Whether the entry is its edge's segment at the given end node. */
    private static boolean endsAt(RerouteEntry re, Node node, RoutingGraph graph) {
        Edge edge = RerouteEntry.getEdge(re);
        return edge.source() == node && re.index == 0
                || edge.target() == node && re.index == graph.getPath(edge).size() - 2;
    }

    static boolean isFixed(RerouteUtil util, Edge edge) {
        return util.edge2IsFixed.getBool(edge);
    }
}
