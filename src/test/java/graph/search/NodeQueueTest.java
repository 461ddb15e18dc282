/*
 * Checks that NodeQueue hands nodes back in the order they arrived, whether they came through push
 * or enqueue, returns null once drained, and reports empty after clear.
 */
package graph.search;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import graph.base.Graph;
import graph.base.Node;

import org.junit.Test;

public class NodeQueueTest {

  @Test
  public void pollGivesNodesInArrivalOrderThenNull() {
    Graph graph = new Graph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    NodeQueue queue = new NodeQueue();
    // The numbers 9, 1 and 5 run against arrival order, yet the polls still follow arrival.
    queue.push(a, 9);
    queue.enqueue(b, 1);
    queue.push(c, 5);
    assertSame(a, queue.poll());
    assertSame(b, queue.poll());
    assertSame(c, queue.poll());
    assertNull(queue.poll());
    queue.push(a, 0);
    queue.clear();
    assertTrue(queue.isEmpty());
  }
}
