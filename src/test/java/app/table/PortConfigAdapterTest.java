/*
 * Checks that PortConfigAdapter hands contains, intersects and paintNode to implementations found
 * in a raw map keyed by class, and throws IllegalStateException when one is absent. The
 * constructor also writes into the map it is given: a missing kF.class entry is filled with a
 * DefaultHandler, while a present one is kept.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.geom.Position;
import b.b.d3;
import b.b.dM;
import b.b.gt;
import b.b.kF;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class PortConfigAdapterTest {
  private final Graphics2D graphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
  /**
   * The port sits at (4, 7); the lambdas below answer from the realizer they are handed, so their
   * results show it was placed there.
   */
  private final GraphNode port = new GraphNode(new Position(4, 7));

  @Test
  public void delegatesToThePartsPlacedAtThePort() {
    Map map = new HashMap();
    List<NodeRealizer> painted = new ArrayList<>();
    map.put(gt.class, (gt) (r, x, y) -> x == r.getX() && y == r.getY());
    map.put(dM.class, (dM) (r, x1, y1, x2, y2, result) -> {
      result.setLocation(r.getX(), r.getY());
      return true;
    });
    map.put(d3.class, (d3) (r, g) -> painted.add(r));
    PortConfigAdapter adapter = new PortConfigAdapter(map);
    assertTrue(map.get(kF.class) instanceof DefaultHandler);

    assertTrue(adapter.contains(port, 4, 7));
    assertFalse(adapter.contains(port, 0, 0));
    Point2D crossing = new Point2D.Double();
    // The stored lambda writes the realizer's position into crossing, so the result (4, 7) is the
    // port's position.
    assertTrue(adapter.intersects(port, 0, 0, 9, 9, crossing));
    assertEquals(new Point2D.Double(4, 7), crossing);

    adapter.setFillColor(Color.RED);
    PortStyle style = new PortStyle() {};
    adapter.setStyle(style);
    port.setSelected(true);
    // This first paint happens before setEnabled(true).
    adapter.paintNode(port, graphics);
    adapter.setEnabled(true);
    adapter.paintNode(port, graphics);
    // The two recorded realizers differ in selection, so each paint hands over its own realizer;
    // the enabled call carries the port's selection along with the adapter's fill colour and
    // style.
    assertFalse(painted.get(0).isSelected());
    assertTrue(painted.get(1).isSelected());
    assertEquals(Color.RED, painted.get(1).getFillColor());
    assertSame(style, painted.get(1).getStyle());
    assertEquals(Color.RED, adapter.getFillColor());
  }

  @Test
  public void aMissingPartIsAnIllegalState() {
    Map map = new HashMap();
    map.put(kF.class, new kF() {});
    Object handler = map.get(kF.class);
    PortConfigAdapter adapter = new PortConfigAdapter(map);
    // The constructor leaves a kF entry that is already present in place.
    assertSame(handler, map.get(kF.class));
    // Each missing part is reported when it is first used, not at construction, each with its own
    // message.
    assertEquals("No ContainsTest implementation",
        assertThrows(IllegalStateException.class, () -> adapter.contains(port, 0, 0)).getMessage());
    assertEquals("No IntersectionTest implementation.",
        assertThrows(IllegalStateException.class, () -> adapter.intersects(port, 0, 0, 1, 1, null)).getMessage());
    assertEquals("No Painter implementation.",
        assertThrows(IllegalStateException.class, () -> adapter.paintNode(port, graphics)).getMessage());
  }
}
