/*
 * Exercises the listener plumbing of the table package against a live PortRegistry. JUnit builds a
 * new instance for each test method, so every test gets a fresh registry holding two edges e and
 * f, each between two new nodes, and a fresh LayoutContext. The tests then make graph changes and
 * check which listeners hear them and in what order.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.GraphEvent;
import b.graph.Edge;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ListenersTest {
  private final PortRegistry registry = new PortRegistry();
  private final Edge e = registry.createEdge(registry.createNode(), registry.createNode());
  private final Edge f = registry.createEdge(registry.createNode(), registry.createNode());
  private final LayoutContext view = new LayoutContext();

  @Test
  public void changeNotifierFiresOnRealTransitionsNewestListenerFirst() {
    List<String> calls = new ArrayList<>();
    // The empty anonymous body means every behaviour checked below comes from ChangeNotifier
    // itself.
    ChangeNotifier notifier = new ChangeNotifier() {};
    notifier.addChangeListener(event -> calls.add("old"));
    notifier.addChangeListener(event -> calls.add("new"));
    notifier.activate();
    notifier.activate();
    notifier.deactivate();
    notifier.deactivate();
    // Four calls yield only two rounds, because a repeated activate or deactivate changes no state
    // and notifies nobody; each round runs the later-added listener first, giving new, old, new,
    // old.
    assertEquals(List.of("new", "old", "new", "old"), calls);
  }

  @Test
  public void edgeOwnerLetsGoOfItsRemovedEdgeAndFollowsTheViewsGraph() {
    view.setRegistry(registry);
    EdgeOwner owner = new EdgeOwner(view);
    owner.setEdge(e);
    // Removing f, an edge the owner does not hold, leaves the owner active.
    registry.removeEdge(f);
    assertTrue(owner.isActive());
    // Removing the held edge deactivates the owner and drops its graph listener.
    registry.removeEdge(e);
    assertFalse(owner.isActive());
    assertNull(EdgeOwner.getGraphListener(owner));

    // Reinserting e and setting it again gives the owner a listener, which is kept to compare
    // after the switch.
    registry.reinsertEdge(e);
    owner.setEdge(e);
    Object listener = EdgeOwner.getGraphListener(owner);
    // Once the view points at another registry, removing e from the old one no longer reaches the
    // owner: it keeps e, and its listener has been replaced by a new object.
    view.setRegistry(new PortRegistry());
    registry.removeEdge(e);
    assertSame(e, owner.getEdge());
    assertNotSame(listener, EdgeOwner.getGraphListener(owner));
  }

  @Test
  public void graphEditorMovesItsListenerToTheNewGraph() {
    view.setRegistry(registry);
    List<Object> removed = new ArrayList<>();
    // The callback records each removal event's data, which for a removed edge is that edge.
    new GraphEditor(view, event -> removed.add(event.getData()));
    PortRegistry next = new PortRegistry();
    Edge g = next.createEdge(next.createNode(), next.createNode());
    view.setRegistry(next);
    // After the switch, removing e from the old registry is not reported; only the removal of g
    // from the new one reaches the callback.
    registry.removeEdge(e);
    next.removeEdge(g);
    assertEquals(List.of(g), removed);
  }

  @Test
  public void actionHostGetsEachEventAsCodeOne() {
    Object target = new Object();
    List<Object> performed = new ArrayList<>();
    // perform is overridden to record its byte code and its target instead of acting on them.
    ActionHost host = new ActionHost(target) {
      @Override
      protected void perform(byte code, Object on) {
        performed.add(code);
        performed.add(on);
      }
    };
    host.createAction("go").actionPerformed(new ActionEvent(this, 0, "go"));
    // code is boxed to a Byte, so the expected list needs (byte) 1; an Integer 1 would not be
    // equal.
    assertEquals(List.of((byte) 1, target), performed);
  }
}
