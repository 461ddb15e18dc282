package routing.reroute;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The priority heap.
 */
class PriorityHeap {
    /** The heap array. */
    private HeapNode[] heap;

    /** The number of values in heap. */
    private int size;

    /** The maximum size of the heap. */
    private int capacity;

    /** The comparator */
    private Comparator comparator;

    /**
     * Constructs a new priority heap with the given capacity.
     *
     * @param capacity the capacity of the heap
     */
    public PriorityHeap(int capacity, Comparator c) {
        // Slots run from 1 to size. Slot 0 is the sift-up sentinel and slot size+1 the sift-down
        // copy, hence capacity + 2.
        heap = new HeapNode[capacity + 2];
        size = 0;
        this.capacity = capacity;
        this.comparator = c;
    }

    /**
     * Converts the heap to a list of its object values (not the keys).
     *
     * @return the list of heap objects.
     */
    @SuppressWarnings("unchecked")
    public List toList() {

        List l = new ArrayList();
        // Values come in array order, not sorted by key.
        for (int i = 1; i <= size; i++) {
            l.add(heap[i].value);
        }
        return l;
    }

    /**
     * Inserts a new object into the heap sorted by the given key value.
     *
     * @param object the object to insert
     * @param key    the key value
     */
    public HeapNode insert(Object object, Object key) {
        // When full, the array grows by 1024 slots and every slot, sentinels included, is copied.
        if (size == capacity) {
            capacity += 1024;
            HeapNode[] temp = new HeapNode[capacity + 2];
            System.arraycopy(heap, 0, temp, 0, heap.length);
            heap = temp;
        }
        // The new node starts in the hole just past the old last slot and rises from there.
        size++;
        HeapNode node = new HeapNode(object, key, size);
        siftUp(size, node);
        return node;
    }

    /**
     * Resets the heap so that it can be reused more efficiently.
     */
    public void clear() {

        // Every slot, sentinels included, is nulled to release references; the array keeps its
        // grown length.
        for (int i = heap.length - 1; i >= 0; i--) {
            heap[i] = null;
        }
        size = 0;
    }

    /**
     * Sifts the given node up to maintain the min heap.
     *
     * @param hole the hole to sift up
     * @param node the node to add to the hole
     */
    @SuppressWarnings("unchecked")
    void siftUp(int hole, HeapNode node) {

        heap[0] = node;
        int child = hole / 2;
        HeapNode parent = heap[child];
        // heap[0] holds the node itself, and compare(node, node) is not > 0, so the loop stops at
        // the root without a bounds check. Example: a hole at 5 visits parents 2, 1, then 0.
        for (; comparator.compare(parent.key, node.key) > 0; hole = child, child >>= 1, parent = heap[child]) {
            heap[hole] = parent;
            parent.index = hole;
        }
        heap[hole] = node;
        node.index = hole;
    }

    /**
     * Sifts the given node down to maintain the min heap.
     *
     * @param hole the hole to sift down
     * @param node the node to add to the hole
     */
    @SuppressWarnings("unchecked")
    void siftDown(int hole, HeapNode node) {

        int child = hole << 1;

        // Copy the last node as sentinel
        heap[size + 1] = heap[size];
        while (child <= size) {

            // Get smallest child
            HeapNode temp = heap[child];
            // The right child is read only when child < size, and ties go to the left child.
            if (child < size && comparator.compare(heap[child + 1].key, temp.key) < 0) {
                temp = heap[++child];
            }
            // Sinking stops once the node's key is <= the smaller child's key.
            if (comparator.compare(node.key, temp.key) <= 0) {
                break;
            }
            heap[hole] = temp;
            temp.index = hole;
            hole = child;
            child <<= 1;
        }
        heap[hole] = node;
        node.index = hole;
    }

    /**
     * Removes the given node from the heap.
     *
     * @param node the node to remove
     */
    public void remove(HeapNode node) {
        // First move the last node to node's position
        HeapNode temp = heap[size];
        // Size shrinks before sifting, so the moved last node sifts within the smaller heap. The
        // node must be in the heap; on an empty heap size would go negative.
        heap[size] = null;
        size--;

        // Removing the last node itself needs no repositioning.
        if (node == temp) {
            return;
        }

        if (comparator.compare(temp.key, node.key) > 0) {
            // If item's key value is larger than the given one, the item is sifted down the heap
            siftDown(node.index, temp);
            return;
        }
        siftUp(node.index, temp);
    }

    /**
     * The new key must not be larger than the old one, or heap order breaks.
     */
    @SuppressWarnings("unchecked")
    public void decreaseKey(HeapNode node, Object key) {
        node.key = key;
        siftUp(node.index, node);
    }

    /**
     * An equal key goes through increaseKey, which leaves the node in place.
     */
    public void updateKey(HeapNode node, Object key) {

        // Check if the new key is smaller than the old
        if (comparator.compare(key, node.key) < 0) {
            decreaseKey(node, key);
            return;
        }

        increaseKey(node, key);
    }

    /**
     * The new key must not be smaller than the old one, or heap order breaks.
     */
    @SuppressWarnings("unchecked")
    public void increaseKey(HeapNode node, Object key) {
        node.key = key;
        siftDown(node.index, node);
    }

    /**
     * Returns, but does not remove, the node with the smallest key.
     *
     * @return the node with the min key value.
     */
    public HeapNode peek() {

        // Slot 1 holds the minimum; callers should check isEmpty first.
        return heap[1];
    }

    /**
     * Returns true if empty heap.
     */
    public boolean isEmpty() {

        return size == 0;
    }

    /** Return the number of objects in heap. */
    public int size() {

        return size;
    }
}
