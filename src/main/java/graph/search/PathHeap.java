package graph.search;

import graph.base.Edge;

import java.util.ArrayList;

/**
 * A node of Eppstein's persistent heap H_T(v): the cheapest sidetrack of one node (edge), that node's
 * other sidetracks as a binary heap (items, size of them), and its children in H_T (left, right).
 */
class PathHeap {
  Edge edge;
  PathHeap left;
  PathHeap right;
  int size;
  ArrayList<Edge> items;
}
