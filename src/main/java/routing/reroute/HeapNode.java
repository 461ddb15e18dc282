package routing.reroute;

/**
 * An entry of {@link PriorityHeap}: the value, its key and its slot in the heap array.
 */
class HeapNode {
    final Object value;
    Object key;
    int index;

    HeapNode(Object value, Object key, int index) {
        this.value = value;
        this.key = key;
        this.index = index;
    }
}
