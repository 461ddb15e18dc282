package app.table;

import b.b.hierarchy.EditController;
import b.graph.Node2;
import b.graph.NodeList2;

class SwapNodeAction extends UndoableAction {
  Node2 node;
  NodeList2 edgeList;
  final EditController controller;

  SwapNodeAction(Node2 node,  NodeList2 nodes,EditController controller) {
    this.node = node;
    this.edgeList = nodes;
    this.controller = controller;
  }

  /**
   * Moves the list under the stored node and remembers the first node's previous parent. The next
   * call swaps back, so redo repeats the same step.
   */
  public void undo() {
    Node2 parent = this.controller.getParentNode(this.edgeList.firstNode());
    this.controller.setParentNode(this.edgeList, this.node);
    this.node = parent;
  }

  public void redo() {
    this.undo();
  }
}
