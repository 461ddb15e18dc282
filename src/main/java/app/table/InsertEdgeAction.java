/*
 * Undoes an edge insertion by removing the edge from its graph, and redoes it by reinserting that
 * same edge object into the same graph.
 */
package app.table;

import b.graph.Edge;
import b.graph.Graph;

class InsertEdgeAction extends UndoableAction {
  Edge edge;
  Graph graph;

  InsertEdgeAction(Graph graph,Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    this.graph.removeEdge(this.edge);
  }

  public void redo() {
    this.graph.reinsertEdge(this.edge);
  }
}
