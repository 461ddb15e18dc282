/*
 * Drives a PathEdgeCollector through two levels by hand, calling addNode, onStart, addTarget,
 * recordEdge and collectEdges level by level. The lists it fills show which recorded edges survive
 * and in what order the nodes are kept.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import b.graph.Edge;
import b.graph.Graph;
import b.graph.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PathEdgeCollectorTest {
  @Test
  public void collectsNodesByLevelAndOnlyEdgesToTheNextLevel() {
    Graph graph = new Graph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    Node d = graph.createNode();
    Node outside = graph.createNode();
    Edge ab = graph.createEdge(a, b);
    Edge ac = graph.createEdge(a, c);
    Edge bc = graph.createEdge(b, c);
    Edge bd = graph.createEdge(b, d);
    Edge db = graph.createEdge(d, b);
    Edge ax = graph.createEdge(a, outside);
    List<Object> nodes = new ArrayList<>();
    List<Object> edges = new ArrayList<>();
    NodeCollector collector = new PathEdgeCollector(nodes, edges);

    collector.addNode(a);
    collector.onStart(1);
    collector.addTarget(a, ab, b, 1);
    collector.addTarget(a, ac, c, 1);
    collector.recordEdge(a, ab, b, 1);
    collector.recordEdge(a, ac, c, 1);
    collector.recordEdge(b, bc, c, 1);
    collector.recordEdge(a, ax, outside, 1);
    // Of the four edges recorded at level 1 only ab and ac survive: bc starts at b, itself a level
    // 1 target, and ax ends at a node never added as a target.
    assertTrue(collector.collectEdges(1));
    assertEquals(List.of(ab, ac), edges);

    collector.addTarget(b, bd, d, 2);
    collector.recordEdge(b, bd, d, 2);
    collector.recordEdge(d, db, b, 2);
    collector.recordEdge(a, ab, b, 2);
    // At level 2 only bd runs from an earlier-level node to a level 2 target; db points back to b,
    // and ab ends at a level 1 target.
    collector.collectEdges(2);
    // Nodes appear in the order they were added: the start first, then the targets level by level.
    assertEquals(List.of(a, b, c, d), nodes);
    assertEquals(List.of(ab, ac, bd), edges);
  }
}
