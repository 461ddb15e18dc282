/*
 * Checks KShortestPaths on small weighted digraphs: findPaths returns a Cursor over edge lists,
 * cheapest first, for up to k walks from start to goal. The paths helper renders each walk as its
 * node indices followed by its summed weight, so "0124=3.0" means 0 to 1 to 2 to 4 at a cost of 3.
 * Walks may repeat nodes, parallel edges yield separate walks, and k below 1 is refused.
 */
package graph.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import graph.base.Cursor;
import graph.base.DataMap;
import graph.base.Edge;
import graph.base.EdgeList;
import graph.base.Graph;
import graph.base.Node;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class KShortestPathsTest {
  private final Graph graph = new Graph();
  private final DataMap weights = new DataMap();
  private final Node[] n = new Node[5];

  public KShortestPathsTest() {
    for (int i = 0; i < n.length; i++) {
      n[i] = graph.createNode();
    }
  }

  private Edge edge(int from, int to, double weight) {
    Edge e = graph.createEdge(n[from], n[to]);
    weights.setDouble(e, weight);
    return e;
  }

  private List<String> paths(Node start, Node goal, int k) {
    List<String> found = new ArrayList<>();
    // Each call builds a new search; the walk text starts with the start node and appends the
    // target of each edge.
    for (Cursor c = new KShortestPaths().findPaths(graph, weights, start, goal, k); c.hasResult(); c.next()) {
      StringBuilder walk = new StringBuilder().append(start.index());
      double cost = 0;
      for (Edge e : (EdgeList) c.getResult()) {
        walk.append(e.target().index());
        cost += weights.getDouble(e);
      }
      found.add(walk + "=" + cost);
    }
    return found;
  }

  @Test
  public void fourCheapestWalksCheapestFirst() {
    edge(0, 1, 1); edge(0, 2, 2.5); edge(1, 2, 1); edge(1, 4, 5);
    edge(2, 4, 1); edge(1, 3, 1); edge(3, 4, 2); edge(2, 3, 3);
    // Costs: 0-1-2-4 is 1+1+1 = 3, 0-2-4 is 2.5+1 = 3.5, 0-1-3-4 is 1+1+2 = 4 and 0-1-4 is 1+5 =
    // 6, while 0-1-2-3-4 at 7 and 0-2-3-4 at 7.5 fall outside the first four.
    assertEquals(List.of("0124=3.0", "024=3.5", "0134=4.0", "014=6.0"), paths(n[0], n[4], 4));
  }

  @Test
  public void walksMayRepeatNodesAndTheGraphKeepsItsDirections() {
    Edge forward = edge(0, 1, 1);
    edge(1, 0, 1);
    edge(1, 2, 1);
    // Each extra loop 0-1-0 adds 2, giving costs of 2, 4 and 6.
    assertEquals(List.of("012=2.0", "01012=4.0", "0101012=6.0"), paths(n[0], n[2], 3));
    // Running the search leaves the edge's source unchanged.
    assertEquals(n[0], forward.source());
  }

  @Test
  public void unreachableGoalGivesNoResult() {
    edge(0, 1, 1);
    edge(2, 1, 1);
    // No edge leaves 1, so 2 is out of reach from 0 and the cursor is empty at once.
    assertTrue(paths(n[0], n[2], 3).isEmpty());
    assertEquals(List.of("21=1.0"), paths(n[2], n[1], 3));
  }

  @Test
  public void startEqualToGoalGivesTheEmptyWalkFirst() {
    edge(0, 1, 1);
    edge(1, 0, 2);
    // The empty walk costs 0, and each round trip 0-1-0 adds 1 + 2 = 3.
    assertEquals(List.of("0=0.0", "010=3.0", "01010=6.0"), paths(n[0], n[0], 3));
  }

  @Test
  public void depthOneGivesOnePath() {
    edge(0, 1, 1);
    edge(0, 1, 2);
    // With k = 1 only the cheaper of the two parallel edges appears.
    assertEquals(List.of("01=1.0"), paths(n[0], n[1], 1));
  }

  @Test
  public void parallelEdgesGiveDistinctPaths() {
    Edge cheap = edge(0, 1, 1);
    edge(0, 1, 1);
    edge(1, 2, 1);
    edge(1, 2, 4);
    Cursor c = new KShortestPaths().findPaths(graph, weights, n[0], n[2], 5);
    List<Object> results = new ArrayList<>();
    for (; c.hasResult(); c.next()) {
      results.add(c.getResult());
    }
    assertEquals(4, results.size());
    // Two 0-1 edges times two 1-2 edges give four walks: 1+1 = 2 twice and 1+4 = 5 twice. The
    // first uses the first-created cheap edge, and the two lists of equal cost still differ.
    assertEquals(cheap, ((EdgeList) results.get(0)).getFirst());
    assertNotEquals(results.get(0), results.get(1));
    assertEquals(List.of("012=2.0", "012=2.0", "012=5.0", "012=5.0"), paths(n[0], n[2], 5));
  }

  @Test
  public void kBelowOneIsRefused() {
    assertThrows(IllegalArgumentException.class, () -> new KShortestPaths().findPaths(graph, weights, n[0], n[1], 0));
  }

  @Test
  public void pathHeapsOfALongChainStayBalanced() {
    Graph chain = new Graph();
    Node goal = chain.createNode();
    Node node = goal;
    // The node i steps along the chain reaches the goal by the chain at cost i or directly at cost
    // i + 0.5, so the chain is cheapest and every direct edge is a costlier alternative.
    for (int i = 1; i < 1024; i++) {
      Node previous = chain.createNode();
      weights.setDouble(chain.createEdge(previous, node), 1);
      weights.setDouble(chain.createEdge(previous, goal), i + 0.5);
      node = previous;
    }
    KShortestPaths search = new KShortestPaths();
    search.findPaths(chain, weights, node, goal, 2);
    // heaps is indexed by node index. The start passes 1023 direct edges on its way along the
    // chain, and a depth under 20 rules out a heap that grows one level for each of them.
    assertTrue(depth(search.heaps[node.index()]) < 20);
  }

  private static int depth(PathHeap heap) {
    // Depth counts the nodes on the longest branch, and an empty heap has depth 0.
    return heap == null ? 0 : 1 + Math.max(depth(heap.left), depth(heap.right));
  }
}
