package app.table;

import b.graph.Edge;
import b.graph.Graph;

class InsertNodeAction extends UndoableAction {
  Edge node;
  Graph graph;

  InsertNodeAction(Graph nodes,Edge node) {
    this.node = node;
    this.graph = nodes;
  }

  /**
   * Undo removes the edge; redo reinserts that same edge object.
   */
  public void undo() {
    this.graph.removeEdge(this.node);
  }

  public void redo() {
    this.graph.reinsertEdge(this.node);
  }
}
