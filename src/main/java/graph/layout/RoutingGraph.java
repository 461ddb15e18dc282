package graph.layout;

import graph.base.Edge;
import graph.base.Graph;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph whose edges carry their routed paths: the points from the source end through the bends to
 * the target end.
 */
public class RoutingGraph extends Graph {
  private final Map<Edge, List<Point2D>> paths = new HashMap<>();

  public void setPath(Edge edge, List<Point2D> path) {
    paths.put(edge, path);
  }

  /** The edge's path; empty for an edge that has none. */
  public List<Point2D> getPath(Edge edge) {
    return paths.getOrDefault(edge, List.of());
  }
}
