package graph.search;

/**
 * An element of {@link DisjointSets}: its value, its parent in the set's tree (null at the root) and
 * the size of the tree it roots.
 */
class SetElement {
  SetElement parent;
  int size = 1;
  final Object value;

  SetElement(Object value) {
    this.value = value;
  }
}
