/*
 * Tests EdgePair, which takes two edges out of a graph and puts them back into their nodes' edge
 * lists, including when the second was already removed or is null.
 */
package routing.reroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import graph.base.Edge;
import graph.base.Graph;
import graph.base.Node;

import org.junit.Test;

public class EdgePairTest {
  private final Graph graph = new Graph();
  private final Node a = graph.createNode();
  private final Node b = graph.createNode();
  private final Edge first = graph.createEdge(a, b);
  private final Edge second = graph.createEdge(b, a);

  @Test
  public void removeTakesBothOutAndAddPutsThemBack() {
    EdgePair pair = new EdgePair(graph, first, second);
    pair.remove();
    assertTrue(graph.isRemoved(first));
    assertTrue(graph.isRemoved(second));
    assertEquals(0, graph.edgeCount());
    assertEquals(null, a.firstOutEdge());
    pair.add();
    assertEquals(2, graph.edgeCount());
    // add makes each edge the first out edge of its source again.
    assertEquals(first, a.firstOutEdge());
    assertEquals(second, b.firstOutEdge());
  }

  @Test
  public void theSecondIsOnlyTakenOutAndPutBackWhenNeeded() {
    graph.removeEdge(second);
    EdgePair pair = new EdgePair(graph, first, second);
    // second was removed beforehand, so remove takes out only first; add then brings both into the
    // graph, giving 2.
    pair.remove();
    assertEquals(0, graph.edgeCount());
    pair.add();
    assertEquals(2, graph.edgeCount());
    // With a null second, remove takes out only first and leaves second in the graph, so one edge
    // remains.
    new EdgePair(graph, first, null).remove();
    assertFalse(graph.isRemoved(second));
    assertEquals(1, graph.edgeCount());
  }
}
