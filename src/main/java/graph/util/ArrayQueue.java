package graph.util;

/**
 * A first-in first-out queue of at most its capacity, in a ring buffer.
 */
public class ArrayQueue {
  private final Object[] items;
  private int head;
  private int count;

  public ArrayQueue(int capacity) {
    items = new Object[Math.max(1, capacity)];
  }

  public void add(Object item) {
    items[(head + count++) % items.length] = item;
  }

  public Object remove() {
    Object item = items[head];
    items[head] = null;
    head = (head + 1) % items.length;
    count--;
    return item;
  }

  public boolean isEmpty() {
    return count == 0;
  }
}
