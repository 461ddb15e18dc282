/*
 * Tests PriorityHeap built with a starting capacity of 4 and natural key order. insert returns a
 * HeapNode handle that remove and the key methods take; peek gives the node with the smallest key,
 * or null when the heap is empty. drain empties the heap through peek and remove to read the
 * values back in key order.
 */
package routing.reroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class PriorityHeapTest {
  private final PriorityHeap heap = new PriorityHeap(4, Comparator.naturalOrder());

  /** Removes the minimum until the heap is empty, giving the values in key order. */
  private List<Object> drain() {
    List<Object> values = new ArrayList<>();
    while (!heap.isEmpty()) {
      values.add(heap.peek().value);
      heap.remove(heap.peek());
    }
    return values;
  }

  @Test
  public void insertPeekRemoveGiveValuesByKey() {
    heap.insert("c", 3);
    HeapNode a = heap.insert("a", 1);
    heap.insert("d", 4);
    heap.insert("b", 2);
    assertEquals(a, heap.peek());
    assertEquals(4, heap.size());
    // toList follows the heap's stored order, which here differs from key order in its last two
    // entries.
    assertEquals(List.of("a", "b", "d", "c"), heap.toList());
    assertEquals(List.of("a", "b", "c", "d"), drain());
    assertNull(heap.peek());
  }

  @Test
  public void removingAnyNodeKeepsTheOrder() {
    HeapNode[] nodes = new HeapNode[7];
    for (int i = 0; i < 7; i++) {
      nodes[i] = heap.insert("v" + i, i);
    }
    // The removals hit the root v0, the last-inserted v6 and v1, an inner node.
    heap.remove(nodes[1]);
    heap.remove(nodes[6]);
    heap.remove(nodes[0]);
    assertEquals(List.of("v2", "v3", "v4", "v5"), drain());
  }

  @Test
  public void keyChangesMoveTheNode() {
    HeapNode[] nodes = new HeapNode[6];
    for (int i = 0; i < 6; i++) {
      nodes[i] = heap.insert("v" + i, 10 * i);
    }
    heap.decreaseKey(nodes[5], -1);
    assertEquals(nodes[5], heap.peek());
    heap.increaseKey(nodes[5], 25);
    // updateKey moves a node either way: v0 rises from 0 to 35, v4 drops from 40 to 5, and v2 gets
    // its own key 20 again. That leaves keys 5, 10, 20, 25, 30 and 35 for v4, v1, v2, v5, v3 and
    // v0.
    heap.updateKey(nodes[0], 35);
    heap.updateKey(nodes[4], 5);
    heap.updateKey(nodes[2], 20);
    assertEquals(List.of("v4", "v1", "v2", "v5", "v3", "v0"), drain());
  }

  @Test
  public void growsPastItsCapacityAndClears() {
    // Each descending insert brings the smallest key so far, and 2000 of them pass the capacity of
    // 4 many times.
    for (int i = 2000; i > 0; i--) {
      heap.insert(i, i);
    }
    assertEquals(2000, heap.size());
    assertEquals(1, heap.peek().value);
    heap.clear();
    assertTrue(heap.isEmpty());
    assertNull(heap.peek());
    // After clear the heap takes new inserts as usual.
    heap.insert("x", 0);
    assertEquals(List.of("x"), drain());
  }
}
