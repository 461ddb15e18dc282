package graph.search;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeMap;
import graph.base.ValueProvider;

import java.util.PriorityQueue;

/**
 * Dijkstra's shortest paths from one node.
 */
class SingleSourcePaths {

  /**
   * Fills dist with each node's distance from the source (Double.MAX_VALUE where unreachable) and pred
   * with the edge that reached it (null at the source and unreachable nodes). A directed search follows
   * out-edges only, an undirected one in-edges too.
   */
  static void compute(Graph graph, Node source, boolean directed, ValueProvider weights,
                      NodeMap dist, NodeMap pred) {
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      dist.setDouble(nc.node(), Double.MAX_VALUE);
      pred.set(nc.node(), null);
    }
    dist.setDouble(source, 0);
    PriorityQueue<Object[]> queue = new PriorityQueue<>((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
    queue.add(new Object[] {source, 0.0});
    boolean[] done = new boolean[graph.nodeCount()];
    while (!queue.isEmpty()) {
      Node node = (Node) queue.poll()[0];
      if (done[node.index()]) {
        continue;
      }
      done[node.index()] = true;
      for (int pass = 0; pass < (directed ? 1 : 2); pass++) {
        for (Edge e = pass == 0 ? node.firstOutEdge() : node.firstInEdge(); e != null;
             e = pass == 0 ? e.nextOutEdge() : e.nextInEdge()) {
          Node other = e.opposite(node);
          double d = dist.getDouble(node) + weights.getDouble(e);
          if (d < dist.getDouble(other)) {
            dist.setDouble(other, d);
            pred.set(other, e);
            queue.add(new Object[] {other, d});
          }
        }
      }
    }
  }
}
