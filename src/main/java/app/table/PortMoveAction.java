package app.table;

import b.graph.Edge;

/**
 * Swaps the edge's realizer between source and target. With keepSelection set, the incoming
 * realizer first copies the outgoing one's selection.
 */
class PortMoveAction extends UndoableAction {
  EdgeRealizer source;
  EdgeRealizer target;
  private boolean keepSelection;

    PortMoveAction(EdgeRealizer source, EdgeRealizer target, boolean keepSelection) {
    this.keepSelection = keepSelection;
    this.source = source;
    this.target = target;
  }

  public void undo() {
      // The edge is read from the realizer currently installed.
      Edge edge = this.target.getEdge();
      PortRegistry registry = (PortRegistry)edge.getGraph();
    if(this.keepSelection) {
      this.source.setSelected(this.target.isSelected());
    }

    registry.setRealizer(edge, this.source);
  }

  public void redo() {
      Edge edge = this.source.getEdge();
      PortRegistry registry = (PortRegistry)edge.getGraph();
    if(this.keepSelection) {
      this.target.setSelected(this.source.isSelected());
    }

    registry.setRealizer(edge, this.target);
  }
}
