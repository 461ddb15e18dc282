/*
 * Tests markEdgesToReroute on edges built from explicit point paths. It returns the routed,
 * non-fixed edges chosen for rerouting and writes each edge's weight into weights. The cases cover
 * overlaps, crossings, self-crossings, bends and shared end nodes, and edges that are fixed or not
 * routed.
 */
package routing.reroute;

import static org.junit.Assert.assertEquals;

import graph.base.DataMap;
import graph.base.Edge;
import graph.base.Node;
import graph.layout.RoutingGraph;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RerouteUtilTest {
  private final RoutingGraph graph = new RoutingGraph();
  private final DataMap routed = new DataMap();
  private final DataMap fixed = new DataMap();
  private final DataMap weights = new DataMap();

  /** A routed edge between the given nodes (new ones where null) along the points x0, y0, x1, y1, ... */
  private Edge edge(Node source, Node target, double... xy) {
    Edge e = graph.createEdge(source != null ? source : graph.createNode(), target != null ? target : graph.createNode());
    List<Point2D> path = new ArrayList<>();
    for (int i = 0; i < xy.length; i += 2) {
      path.add(new Point2D.Double(xy[i], xy[i + 1]));
    }
    graph.setPath(e, path);
    // fixed is left unset here, so every edge this helper makes can be rerouted unless a test
    // marks it fixed.
    routed.setBool(e, true);
    return e;
  }

  private List<Edge> marked() {
    // marked may run twice in one test, each time over all edges made so far.
    return new RerouteUtil().markEdgesToReroute(graph, routed, fixed, weights);
  }

  @Test
  public void ofTwoOverlappingEdgesTheFirstIsMarked() {
    Edge a = edge(null, null, 0, 0, 10, 0);
    // a and b share the stretch from x 5 to 10 on y 0, and only a, made first, is returned.
    Edge b = edge(null, null, 5, 0, 15, 0);
    assertEquals(List.of(a), marked());
    // Overlapping segments share points too, so the pair also counts as a crossing.
    assertEquals(1, weights.getDouble(a), 0);
    assertEquals(1, weights.getDouble(b), 0);
  }

  @Test
  public void crossingEdgesAreNotMarkedButWeighted() {
    Edge a = edge(null, null, 0, 0, 10, 0);
    Edge b = edge(null, null, 5, -5, 5, 5);
    Edge c = edge(null, null, 20, 0, 30, 0);
    assertEquals(List.of(), marked());
    assertEquals(1, weights.getDouble(a), 0);
    assertEquals(1, weights.getDouble(b), 0);
    assertEquals(0, weights.getDouble(c), 0);
  }

  @Test
  public void anEdgeThatCrossesItselfIsMarkedOnce() {
    // The last segment runs down x 5 from y 10 to -5 and crosses the first segment at (5, 0).
    Edge e = edge(null, null, 0, 0, 10, 0, 10, 10, 5, 10, 5, -5);
    assertEquals(List.of(e), marked());
    assertEquals(1, weights.getDouble(e), 0);
  }

  @Test
  public void adjacentSegmentsOfOneEdgeAreConnected() {
    // l meets itself at its bend (10, 0), and straight has a bend at (25, 0) in line with both its
    // segments; neither counts.
    Edge l = edge(null, null, 0, 0, 10, 0, 10, 10);
    Edge straight = edge(null, null, 20, 0, 25, 0, 30, 0);
    assertEquals(List.of(), marked());
    assertEquals(0, weights.getDouble(l), 0);
    assertEquals(0, weights.getDouble(straight), 0);
  }

  @Test
  public void endSegmentsAtACommonNodeAreConnectedElseTouchingCountsAsOverlap() {
    Node n = graph.createNode();
    // The first two edges leave n along one line and overlap from 0 to 5, yet both end at n, so
    // nothing is marked.
    edge(n, null, 0, 0, 10, 0);
    edge(n, null, 0, 0, 5, 0);
    edge(null, n, -10, 0, 0, 0);
    assertEquals(List.of(), marked());
    // End to end on one line without a common node: the segments touch, which counts as overlap.
    Edge a = edge(null, null, 0, 20, 10, 20);
    edge(null, null, 10, 20, 20, 20);
    assertEquals(List.of(a), marked());
  }

  @Test
  public void fixedAndUnroutedEdgesAreNeverMarked() {
    Edge f = edge(null, null, 0, 0, 10, 0);
    fixed.setBool(f, true);
    Edge u = edge(null, null, 5, 0, 15, 0);
    routed.setBool(u, false);
    // This is the self-crossing path of the earlier test, moved up by 20 and fixed, so it is
    // weighted but not returned.
    Edge loop = edge(null, null, 0, 20, 10, 20, 10, 30, 5, 30, 5, 15);
    fixed.setBool(loop, true);
    assertEquals(List.of(), marked());
    assertEquals(1, weights.getDouble(loop), 0);
    // r overlaps only u, from x 12 to 15, and r is returned even though u has routed false.
    Edge r = edge(null, null, 12, 0, 20, 0);
    assertEquals(List.of(r), marked());
  }
}
