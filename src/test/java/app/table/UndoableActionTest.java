/*
 * Checks undo and redo of several UndoableAction classes on a small PortRegistry graph a -> b ->
 * c, built fresh for each test. Most tests call undo or redo first and then the opposite one. They
 * check that nodes, edges, realizers or parents return as the same objects and in the same places
 * in the adjacency order.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import b.b.hierarchy.EditController;
import b.graph.Edge;
import b.graph.Node;
import b.graph.NodeList;
import org.junit.Test;

public class UndoableActionTest {
  private final PortRegistry registry = new PortRegistry();
  private final Node a = registry.createNode();
  private final Node b = registry.createNode();
  private final Node c = registry.createNode();
  private final Edge ab = registry.createEdge(a, b);
  private final Edge bc = registry.createEdge(b, c);

  /**
   * Builds a NodeList holding the given nodes in order.
   */
  private static NodeList list(Node... nodes) {
    NodeList list = new NodeList();
    for (Node n : nodes) {
      list.add(n);
    }
    return list;
  }

  @Test
  public void insertEdgeActionTakesTheSameEdgeOutAndBack() {
    UndoableAction action = new InsertEdgeAction(registry, ab);
    // Undo removes ab from the registry, while b keeps bc as an out edge.
    action.undo();
    assertFalse(registry.contains(ab));
    assertSame(bc, b.firstOutEdge());
    // Redo reinserts the same edge object, so it is again the first out edge of a and the first in
    // edge of b.
    action.redo();
    assertSame(registry, ab.getGraph());
    assertSame(ab, a.firstOutEdge());
    assertSame(ab, b.firstInEdge());
  }

  @Test
  public void moveChildrenActionMovesNodesToTheOtherGraphAndBack() {
    Edge ca = registry.createEdge(c, a);
    b.graph.Graph other = new b.graph.Graph();
    UndoableAction action = new MoveChildrenAction(other, list(a, b));
    // Undo moves a and b into other, together with ab, the edge between them. The registry keeps
    // only c and no edges, because bc and ca each touch a moved node.
    action.undo();
    assertSame(other, a.getGraph());
    assertSame(other, ab.getGraph());
    assertEquals(1, registry.nodeCount());
    assertEquals(0, registry.edgeCount());
    // Redo brings all three nodes and edges back and leaves other empty, with bc and ca again the
    // first in edges of c and a.
    action.redo();
    assertSame(registry, a.getGraph());
    assertSame(registry, ab.getGraph());
    assertEquals(0, other.nodeCount());
    assertEquals(3, registry.nodeCount());
    assertEquals(3, registry.edgeCount());
    assertSame(bc, c.firstInEdge());
    assertSame(ca, a.firstInEdge());
  }

  @Test
  public void portActionsSwapRealizers() {
    EdgeRealizer first = new app.model.EdgeRealizer();
    EdgeRealizer second = new app.model.EdgeRealizer();
    registry.setRealizer(ab, first);
    first.setSelected(true);
    // With true, selection moves with each swap: redo makes second selected like first, and undo
    // copies second's cleared flag back to first.
    UndoableAction move = new PortMoveAction(first, second, true);
    move.redo();
    assertSame(second, registry.getRealizer(ab));
    assertTrue(second.isSelected());
    second.setSelected(false);
    move.undo();
    assertSame(first, registry.getRealizer(ab));
    assertFalse(first.isSelected());

    NodeRealizer one = new ConfigurableAdapter();
    NodeRealizer two = new ConfigurableAdapter();
    registry.setRealizer(c, one);
    one.setSelected(true);
    // With false the new realizer is attached to c but is not selected, although one was.
    UndoableAction swap = new PortSwapAction(one, two, false);
    swap.redo();
    assertSame(two, registry.getRealizer(c));
    assertSame(c, two.getNode());
    assertFalse(two.isSelected());
    swap.undo();
    assertSame(one, registry.getRealizer(c));
  }

  @Test
  public void releaseActionReleasesAndRestoresTheGraph() {
    UndoableAction action = new ReleaseAction(registry);
    // Redo removes every node and edge from the registry.
    action.redo();
    assertEquals(0, registry.nodeCount() + registry.edgeCount());
    action.undo();
    // Undo puts them back in their old order: c at index 2, bc at index 1, and the same first in
    // and out edges.
    assertEquals(2, c.index());
    assertEquals(1, bc.index());
    assertSame(ab, a.firstOutEdge());
    assertSame(bc, c.firstInEdge());
  }

  @Test
  public void swapNodeActionSwapsParents() {
    EditController controller = new EditController();
    controller.setParentNode(list(c), a);
    // The controller starts with a as c's parent; undo sets b instead and redo restores a, while a
    // itself has no parent.
    UndoableAction action = new SwapNodeAction(b, list(c), controller);
    action.undo();
    assertSame(b, controller.getParentNode(c));
    action.redo();
    assertSame(a, controller.getParentNode(c));
    assertNull(controller.getParentNode(a));
  }
}
