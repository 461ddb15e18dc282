package graph.search;

import graph.base.Cursor;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.Graph;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeMap;
import graph.base.ValueProvider;
import graph.util.ArrayQueue;
import graph.util.Maps;

/**
 * Cursor over paths from start to goal, cheapest first; the constructor already computes the first
 * path, and each next() yields one more until the state heap runs empty or the hop limit is
 * reached.
 */
class ShortestPathIterator implements Cursor {
  
  Graph source;
  ValueProvider weights;
  private final KShortestPaths outer;
  Node start, goal;
  int hops;
  int maxDepth;
  int maxHops;
  BinaryHeap heap;
  EdgeList result;
  NodeMap labels;
  NodeMap distances;
  SearchState current;
  SearchState[] heapArray;
  int heapSize;

  /**
   * Creates the iterator and computes the first path.
   * @param outer the owning search
   * @param source the graph
   * @param weights the edge costs
   * @param start the start node
   * @param goal the goal node
   * @param maxDepth the search depth
   * @param maxHops the maximum number of further steps
   */
  ShortestPathIterator(KShortestPaths outer, Graph source, ValueProvider weights,
                       Node start, Node goal,
                       int maxDepth, int maxHops) {
    this.outer = outer;
	  this.hops = 0;
    this.source = source;
    this.weights = weights;
    this.start = start;
    this.goal = goal;
    this.maxDepth = maxDepth;
    this.maxHops = maxHops;
    initialize();
  }
  
  public boolean hasResult() {
    return result != null;
  }

  public void next() {
    expand();
  }
  
  public Object getResult() {
    return result;
  }

  void initialize() {
    result = null;
    labels = Maps.createNodeMap(new Edge[source.nodeCount()]);
    distances = Maps.createDoubleNodeMap(new double[source.nodeCount()]);
    
    // Reverse all edges
    for (EdgeCursor src = source.edges(); src.ok();
         src.next()) {
      // Reversing every edge lets a single search from the goal give each node's distance to the
      // goal; the loop below must reverse them back, since the graph is shared.
      source.reverseEdge(
          src.edge());
    }

    // Fill distances to the goal
    SingleSourcePaths.compute(source, goal, true,
                                    weights, distances, labels);

    // Restore the edge directions
    for (EdgeCursor src = source.edges(); src.ok();
         src.next()) {
      source.reverseEdge(
          src.edge());
    }
    
    
    EdgeList links = new EdgeList();
    
    // Without a tree edge the start cannot reach the goal, so result stays null and heap stays
    // null, and next() never yields. When start equals goal there is no tree edge, but the path
    // still exists.
    if (labels.get(start) == null && start != goal) {
      return;
    }
    else {
      // Construct result links.
      outer.appendPath(start, goal, labels, links);
      result = links;

      // With a depth of 1 or less only the first path is wanted, so heap stays null and next()
      // ends the cursor.
      if (maxDepth <= 1) {
        // Do nothing, the result is already filled
      }
      else {
        // Cache required arrays
        outer.workMap = source.createMap();
        outer.heaps = new PathHeap[source.nodeCount()];
        outer.sidetrackCosts = Maps
                                    .createDoubleEdgeMap(new double[source.edgeCount()]);
        outer.sidetrackEdges = Maps
                                    .createBooleanEdgeMap(new boolean[source.edgeCount()]);
        
        // Build needed states
        for (NodeCursor nIter = source.nodes();
             nIter.ok();) {
          Node node = nIter.node();
          
          // The tree edge of the node is no sidetrack
          Edge treeEdge = (Edge) labels.get(node);
          
          for (Edge 
                 relationship = node.firstOutEdge();
               relationship != null;
               relationship = relationship.nextOutEdge()) {
            
            // The tree edge is the zero-extra-cost step, not a sidetrack. The negated test also
            // rejects NaN along with unreachable distances.
            if (relationship == treeEdge
                // If the next node is unreachable, skip
                || !(distances.getDouble(relationship.target()) < Double.MAX_VALUE)) {
              continue;
            }
            
            // Shift the current distance value
            double newDistance = weights.getDouble(relationship) -
                (distances.getDouble(node) -
                    distances.getDouble(relationship.target()));
            
            outer.sidetrackCosts.setDouble(relationship,
                newDistance);
            outer.sidetrackEdges.setBool(relationship, true);
          }
          
          // Advancing at the end of the body is safe because the continue above only leaves the
          // inner loop.
          nIter.next();
        }
        
        
        // Construct shortest path tree
        ArrayQueue deque = new ArrayQueue(source.nodeCount());
        // This walks the tree outward from the goal along in-edges, so buildHeap for a node always
        // runs after the call for its tree successor. The goal has no successor and passes -1.
        deque.add(goal);
        
        // Visit the tree from the goal outward
        while (!deque.isEmpty()) {
          Node node = (Node) deque.remove();
          
          Edge treeEdge = (Edge) labels.get(node);
          
          outer.buildHeap(node.index(), treeEdge == null ? -1 : treeEdge.target().index());
          for (Edge 
                     relationship = node.firstInEdge();
               relationship != null; relationship = relationship.nextInEdge()) {
            final Node parent =
                relationship.source();
            
            // Follow only the edges of the shortest path tree
            treeEdge = (Edge) labels.get(parent);
            if (treeEdge == relationship) {
              deque.add(parent);
            }
          }
        }

        // Only search further if the start node has a heap
		    if (outer.heaps[start.index()] != null){
          StateComparator weightSorter =
              new StateComparator(this);
          
          // Create the heap
          heapArray = new SearchState[1 + maxDepth];
          heapSize = 0;
          
          // Start to search from the source
          current = new SearchState();
          current.cost = outer.sidetrackCosts
              .getDouble(outer.heaps[start.index()].edge);
          // Position -1 means the state stands for the root edge of its path heap; any other value
          // is an index into that heap's items.
          current.position = -1;
          current.pathHeap = outer.heaps[start.index()];
          current.parent = null;
          // Each expansion inserts at most four states (left, right, first item, target heap).
          heap = new BinaryHeap(
              4 * (maxDepth + 1),
              weightSorter
          );
          
          // current is reused as scratch for every state, so the heap gets its own clone.
          heap.insert(current.clone());
        }
      }

    }
	  // The first path counts as a hop, so at most maxHops paths are produced in all.
	  hops++;
  }
  
  void expand() {
    // Cleared first so hasResult() is false once the search ends.
    result = null;

    if (heap == null) {
      return;
    }
    
    if(heap.isEmpty() || ++hops > maxHops) {
      return;    
    }
    
    // Extract the sidetrack edges of the best state, the first one last
    SearchState state = (SearchState) heap.get(0);
    final EdgeList links = new EdgeList();
    
    Edge sidetrack;
    if (state.position == -1) {
      sidetrack = state.pathHeap.edge;
    }
    else {
      sidetrack = (Edge) state.pathHeap.items.get(
              state.position);
    }
    links.addFirst(sidetrack);
    
    SearchState parentState;
    // Sidetracks are added at the front while walking up, so the list ends in start-to-goal order.
    while ((parentState = state.parent) != null) {
      // Decide whether the edge of the parent belongs to the path
      boolean skip;
      if (parentState.position == -1) {
        // The parent's edge belongs to the path only when this state came from the heap at the
        // target of that edge; moves within a heap (left, right or an item) replace the parent's
        // edge instead.
        skip = state.position == 0
            || state.pathHeap == parentState.pathHeap.left
            || state.pathHeap == parentState.pathHeap.right;
      }
      else {
        skip = parentState.position >= 0 && state.position != -1;
      }
      
      if (!skip) {
        if (parentState.position == -1) {
          sidetrack = parentState.pathHeap.edge;
        }
        else {
          sidetrack = (Edge) parentState.pathHeap.items.get(
                  parentState.position);
        }
        links.addFirst(sidetrack);
      }
      
      state = parentState;
    }
    
    // Build the full path from tree paths between the sidetrack edges
    final EdgeList newLinks = new EdgeList();
    
    // Start node is source
    Node node = start;
    
    // Build up list
    for (EdgeCursor iter = links.edges();
         iter.ok();
    ) {
      Edge relationship =
          iter.edge();
      
      // Walk from the current node to the source of the sidetrack edge
      outer.appendPath(node, relationship
          .source(), labels, newLinks);
      
      // Continue at the target of the sidetrack edge
      node = relationship.target();
      
      newLinks.add(relationship);
      
      iter.next();
    }

    // Connect node to goal
    outer.appendPath(node, goal, labels, newLinks);
    
    result = newLinks;
    
    // Growth doubles the array but adds at most 1024 slots at once: 5 grows to 10, 2048 to 3072.
    if (heapArray.length <= heapSize) {
      SearchState[] newHeapArray =
          new SearchState[heapArray.length + Math.min(heapArray.length, 1024)];
      System.arraycopy(heapArray, 0, newHeapArray, 0,
          heapArray.length);
      heapArray = newHeapArray;
    }
    
    // The removed state becomes the parent of every state pushed below.
    heapArray[heapSize++] = current.parent =
        (SearchState) heap.removeMin();
    
    // Now expand the last state
    final int position = current.parent.position;
    final PathHeap pathHeap = current.parent.pathHeap;
    final double distance = current.parent.cost;
    
    Edge relationship;
    
    // The state points to the root edge of a heap
    if (position == -1) {
      relationship = pathHeap.edge;
      
      current.position = -1;
      if (pathHeap.left != null) {
        current.pathHeap = pathHeap.left;
        // A move within a heap swaps the parent's sidetrack for another: cost 10, old sidetrack 3
        // and new sidetrack 5 give 10 + 5 - 3 = 12.
        current.cost = distance +
                            outer.sidetrackCosts.getDouble(current.pathHeap.edge) -
                            outer.sidetrackCosts.getDouble(relationship);
        heap.insert(current.clone());
      }
      
      if (pathHeap.right != null) {
        current.pathHeap = pathHeap.right;
        current.cost = distance +
                            outer.sidetrackCosts.getDouble(current.pathHeap.edge) -
                            outer.sidetrackCosts.getDouble(relationship);
        heap.insert(current.clone());
      }
      
      if (pathHeap.size > 0) {
        current.position = 0;
        current.pathHeap = pathHeap;
        current.cost = distance +
                            outer.sidetrackCosts.getDouble(current.pathHeap.items.get(0)) -
                            outer.sidetrackCosts.getDouble(relationship);
        heap.insert(current.clone());
      }
    }
    else {
      relationship = (Edge) pathHeap.items.get(position);
      
      current.pathHeap = pathHeap;
      // The items form an implicit binary heap whose children sit at 2i+1 and 2i+2; for index 1
      // these are 3 and 4. A second child can only exist if the first does.
      if (pathHeap.size > 2 * position + 1) {
        current.position = 2 * position + 1;
        current.cost = distance +
                            outer.sidetrackCosts.getDouble(current.pathHeap.items.get(
                            2 * position + 1)) -
                            outer.sidetrackCosts.getDouble(relationship);
        heap.insert(current.clone());
        
        if (pathHeap.size > 2 * position + 2) {
          current.position = 2 * position + 2;
          current.cost = distance +
                              outer.sidetrackCosts.getDouble(current.pathHeap.items.get(
                              2 * position + 2)) -
                              outer.sidetrackCosts.getDouble(relationship);
          heap.insert(current.clone());
        }
      }
    }

    // Push the heap of the target node
    if (outer.heaps[relationship
        .target().index()] != null) {
      current.position = -1;
      current.pathHeap = outer.heaps[relationship
          .target().index()];
      current.cost = distance +
                          outer.sidetrackCosts.getDouble(current.pathHeap.edge);
      heap.insert(current.clone());
    }
  }

  @Override
  public void prev() {
    // The cursor only moves forward.
    throw new UnsupportedOperationException("prev() not supported");
  }

  @Override
  public void toFirst() {
    throw new UnsupportedOperationException("toFirst() not supported");
  }

  @Override
  public void toLast() {
    throw new UnsupportedOperationException("toLast() not supported");
  }

  @Override
  public int size() {
    throw new UnsupportedOperationException("size() not supported");
  }
}
