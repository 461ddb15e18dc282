/*
 * Doubly linked list node holding an edge, a fixed index and a mutable degree.
 */
package graph.search;

import graph.base.Edge;

final class ListNode {
  final int index;
  final Edge item;
  int degree;
  ListNode prev;
  ListNode next;

  ListNode(int index, Edge item) {
    this.index = index;
    this.item = item;
  }
}
