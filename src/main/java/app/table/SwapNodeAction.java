/*
 * Undoable reparenting of nodes. Each call gives all nodes the stored parent and stores the
 * previous parent of the first node, so repeated calls toggle. The list must not be empty.
 */
package app.table;

import b.b.hierarchy.EditController;
import b.graph.Node;
import b.graph.NodeList;

class SwapNodeAction extends UndoableAction {
  Node node;
  NodeList nodes;
  final EditController controller;

  SwapNodeAction(Node node,  NodeList nodes,EditController controller) {
    this.node = node;
    this.nodes = nodes;
    this.controller = controller;
  }

  public void undo() {
    Node parent = this.controller.getParentNode(this.nodes.firstNode());
    this.controller.setParentNode(this.nodes, this.node);
    this.node = parent;
  }

  public void redo() {
    this.undo();
  }
}
