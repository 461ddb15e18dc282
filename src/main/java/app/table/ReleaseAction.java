/*
 * Undo restores the graph and redo releases it again.
 */
package app.table;

import b.graph.Graph;

class ReleaseAction extends UndoableAction {
  private Graph target;

  ReleaseAction(Graph graph) {
    this.target = graph;
  }

  public void undo() {
    this.target.restore();
  }

  public void redo() {
    this.target.release();
  }
}
