/*
 * Undoable move of child nodes between graphs. Each call moves them into the stored graph and
 * stores the graph they left, so repeated calls toggle.
 */
package app.table;

import b.graph.Graph;
import b.graph.NodeList;

class MoveChildrenAction extends UndoableAction {
  NodeList children;
  Graph parent;

  MoveChildrenAction(Graph parent, NodeList children) {
    this.parent = parent;
    this.children = children;
  }

  public void undo() {
    // With no children there is no graph to read, so the call does nothing.
    if(this.children.size() > 0) {
      Graph current = this.children.firstNode().getGraph();
      current.moveNodes(this.children, this.parent);
      this.parent = current;
    }

  }

  public void redo() {
    this.undo();
  }
}
