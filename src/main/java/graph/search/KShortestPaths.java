package graph.search;

import graph.base.Cursor;
import graph.base.Edge;
import graph.base.EdgeList;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeMap;
import graph.base.EdgeMap;
import graph.base.ValueProvider;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The k cheapest walks from a start node to a goal node (Eppstein's algorithm). One instance runs one
 * cursor at a time.
 */
public class KShortestPaths {
  Node[] nodes;
  NodeMap workMap;
  PathHeap[] heaps;
  EdgeMap sidetrackCosts;
  EdgeMap sidetrackEdges;

  /**
   * Returns a cursor over the k cheapest start-to-goal walks, cheapest first; each result is an
   * {@link EdgeList} in start-to-goal order.
   * @param graph the graph
   * @param weights the cost of each edge
   * @param start the start node
   * @param goal the goal node
   * @param k the number of paths wanted, at least 1
   */
  public Cursor findPaths(Graph graph, ValueProvider weights, Node start, Node goal, int k) {
    if (k < 1) {
      throw new IllegalArgumentException("k must be at least 1: " + k);
    }
    nodes = new Node[graph.nodeCount()];
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      nodes[nc.node().index()] = nc.node();
    }
    return new ShortestPathIterator(this, graph, weights, start, goal, k, k);
  }

  /** Appends the tree edges (labels) that lead from one node to another. */
  void appendPath(Node from, Node to, NodeMap labels, EdgeList out) {
    for (Node node = from; node != to; node = ((Edge) labels.get(node)).target()) {
      out.add((Edge) labels.get(node));
    }
  }

  /**
   * Builds H_T(node): the node's sidetracks inserted into the heap of its tree successor (-1 at the
   * goal), copying the path of the insertion so the successor's heap stays as it was.
   */
  void buildHeap(int node, int treeSuccessor) {
    PathHeap inherited = treeSuccessor < 0 ? null : heaps[treeSuccessor];
    ArrayList<Edge> sidetracks = new ArrayList<>();
    Node n = nodes[node];
    for (Edge e = n.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      if (sidetrackEdges.getBool(e)) {
        sidetracks.add(e);
      }
    }
    if (sidetracks.isEmpty()) {
      heaps[node] = inherited;
      return;
    }
    Comparator<Edge> byCost = (a, b) -> Double.compare(sidetrackCosts.getDouble(a), sidetrackCosts.getDouble(b));
    // A sorted list is a valid binary heap.
    sidetracks.sort(byCost);
    PathHeap own = new PathHeap();
    own.edge = sidetracks.remove(0);
    own.items = sidetracks;
    own.size = sidetracks.size();
    heaps[node] = insert(inherited, own);
  }

  /**
   * Braun-tree insertion: a new node on every level of the path, the old nodes left untouched; the
   * children change places so the tree stays balanced.
   */
  private PathHeap insert(PathHeap heap, PathHeap value) {
    PathHeap copy = new PathHeap();
    if (heap == null) {
      copy.edge = value.edge;
      copy.items = value.items;
      copy.size = value.size;
      return copy;
    }
    boolean valueFirst = sidetrackCosts.getDouble(value.edge) < sidetrackCosts.getDouble(heap.edge);
    PathHeap top = valueFirst ? value : heap;
    copy.edge = top.edge;
    copy.items = top.items;
    copy.size = top.size;
    copy.left = insert(heap.right, valueFirst ? heap : value);
    copy.right = heap.left;
    return copy;
  }
}
