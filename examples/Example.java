/*
 * Builds a four-node graph whose five edges carry costs in a DataMap, asks KShortestPaths for up
 * to three paths from a to d, and prints each path with its summed cost.
 */
import graph.base.Cursor;
import graph.base.DataMap;
import graph.base.Edge;
import graph.base.EdgeList;
import graph.base.Graph;
import graph.base.Node;
import graph.search.KShortestPaths;

/** Builds a small graph and prints its three shortest paths from a to d. */
public class Example {
  public static void main(String[] args) {
    Graph graph = new Graph();
    String[] names = {"a", "b", "c", "d"};
    Node[] nodes = new Node[names.length];
    for (int i = 0; i < names.length; i++) {
      nodes[i] = graph.createNode();
    }
    DataMap costs = new DataMap();
    // Each row is {source index, target index, cost}; for example, {1, 3, 5} joins b to d at cost
    // 5.
    int[][] edges = {{0, 1, 1}, {0, 2, 4}, {1, 2, 1}, {1, 3, 5}, {2, 3, 1}};
    for (int[] e : edges) {
      costs.setDouble(graph.createEdge(nodes[e[0]], nodes[e[1]]), e[2]);
    }
    Cursor paths = new KShortestPaths().findPaths(graph, costs, nodes[0], nodes[3], 3);
    for (; paths.hasResult(); paths.next()) {
      // Each line starts at a, then adds the target of each edge; a -> b -> c -> d sums 1 + 1 + 1
      // = 3.
      StringBuilder line = new StringBuilder("a");
      double cost = 0;
      for (Edge e : (EdgeList) paths.getResult()) {
        line.append(" -> ").append(names[e.target().index()]);
        cost += costs.getDouble(e);
      }
      System.out.println(line + "  (cost " + cost + ")");
    }
  }
}
