/*
 * Keeps items in an array as a binary min-heap, where insert sifts a new item up from the end and
 * removeMin sifts the old last item down from the root.
 */
package graph.search;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A binary min-heap by a comparator; it grows past its initial capacity.
 */
class BinaryHeap {
  private Object[] items;
  private int size;
  private final Comparator comparator;

  BinaryHeap(int capacity, Comparator comparator) {
    this.items = new Object[Math.max(1, capacity)];
    this.comparator = comparator;
  }

  void insert(Object item) {
    if (size == items.length) {
      // Size equals length here, and the constructor makes the length at least 1, so doubling
      // always adds room.
      items = Arrays.copyOf(items, 2 * size);
    }
    int i = size++;
    // The parent of slot i is (i - 1) / 2, so slot 4 compares with slot 1 and then slot 0.
    while (i > 0 && comparator.compare(item, items[(i - 1) / 2]) < 0) {
      items[i] = items[(i - 1) / 2];
      i = (i - 1) / 2;
    }
    items[i] = item;
  }

  /** The element at the index of the heap's array; 0 is the minimum. */
  Object get(int index) {
    return items[index];
  }

  Object removeMin() {
    Object min = items[0];
    // The heap must not be empty, because with size 0 this index becomes -1 and throws.
    Object last = items[--size];
    items[size] = null;
    int i = 0;
    while (size > 0) {
      int child = 2 * i + 1;
      if (child >= size) {
        break;
      }
      if (child + 1 < size && comparator.compare(items[child + 1], items[child]) < 0) {
        child++;
      }
      if (comparator.compare(items[child], last) >= 0) {
        break;
      }
      items[i] = items[child];
      i = child;
    }
    if (size > 0) {
      items[i] = last;
    }
    return min;
  }

  boolean isEmpty() {
    return size == 0;
  }
}
