package graph.search;

import graph.base.Node;

/**
 * A buffer of nodes to visit.
 */
interface NodeBuffer {
  Node poll();

  void push(Node item, int weight);

  void enqueue(Node item, int weight);

  boolean isEmpty();

  void clear();
}
