/*
 * Node buffer backed by a NodeList in which push and enqueue both just add and ignore the weight.
 */
package graph.search;

import graph.base.Node;
import graph.base.NodeList;

class NodeQueue implements NodeBuffer {
  
  
  private NodeList items;
  
  public NodeQueue() {
    items = new NodeList();
  }

  @Override
  public Node poll() {
    // An empty buffer returns null instead of calling pop.
    if (items.isEmpty()){
      return null;
    }
    return items.pop();
  }

  @Override
  public void push(Node item, int weight) {
    items.add(item);
  }

  @Override
  public void enqueue(Node item, int weight) {
    items.add(item);
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public void clear() {
    items.clear();
  }

}
