package graph.search;

import graph.base.Graph;
import graph.base.NodeCursor;

/**
 * IteratorFactory creates node cursors for a graph.
 */
public interface IteratorFactory {
  
  /**
   * Creates a cursor over the nodes of the given graph.
   * 
   * @param  source  the graph whose nodes the cursor will iterate through
   * @return         the node cursor
   */
  NodeCursor createIterator(Graph source);
}
