package app.table;

import b.graph.Node;

/**
 * Swaps the node's realizer between two ports. With keepSelection set, the incoming port first
 * copies the outgoing port's selection, so the swap keeps it.
 */
class PortSwapAction extends UndoableAction {
  NodeRealizer firstPort;
  NodeRealizer secondPort;
  private boolean keepSelection;

    PortSwapAction(NodeRealizer first, NodeRealizer second, boolean keepSelection) {
    this.keepSelection = keepSelection;
    this.firstPort = first;
    this.secondPort = second;
  }

  public void undo() {
      // The node is read from the port currently installed, which is the second one after a redo.
      Node node = this.secondPort.getNode();
      PortRegistry registry = (PortRegistry)node.getGraph();
    if(this.keepSelection) {
      this.firstPort.setSelected(this.secondPort.isSelected());
    }

    registry.setRealizer(node, this.firstPort);
  }

  public void redo() {
      Node node = this.firstPort.getNode();
      PortRegistry registry = (PortRegistry)node.getGraph();
    if(this.keepSelection) {
      this.secondPort.setSelected(this.firstPort.isSelected());
    }

    registry.setRealizer(node, this.secondPort);
  }
}
