/*
 * Checks that a magnifier handle on a GraphView leaves the first paint unmagnified and magnifies
 * the second. Both tests share one scene from view() and one check routine, which paints twice
 * into the same image and compares pixels. The second test repeats the check with double buffering
 * turned off through a client property.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.geom.Position;
import b.graph.Node;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.Test;

public class MagnifierOverlayTest {
  private static final int BLUE = Color.BLUE.getRGB();

  /** A view of 400 by 400 pixels on two blue boxes: one under the lens at (0, 0), one outside it. */
  static GraphView view() {
    PortRegistry registry = new PortRegistry();
    Node a = registry.createNode();
    Node b = registry.createNode();
    registry.setRealizer(a, box(-10));
    registry.setRealizer(b, box(120));
    registry.setRealizer(registry.createEdge(a, b), registry.getPorts().getRealizer());
    GraphView view = new GraphView(registry);
    view.canvas.setSize(400, 400);
    return view;
  }

  private static NodeRealizer box(double x) {
    NodeRealizer realizer = new ConfigurableAdapter();
    realizer.setPosition(new Position(x, -10));
    realizer.setSize(20, 20);
    realizer.setFillColor(Color.BLUE);
    return realizer;
  }

  private void drawsTheLensOnEveryOtherCall(GraphView view) {
    Handle other = new SegmentHandle(SegmentHandle.RIGHT, SegmentHandle.NONE, new Position(0, 150), null, 1);
    view.canvas.addHandle(other);
    // A new TYPE_INT_RGB image starts all black, so any pixel left unpainted reads as black.
    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    view.canvas.paintTo(image.createGraphics());
    // After painting, the magnifier sits behind the added handle in the canvas's handle list.
    assertEquals(Arrays.asList(other, GraphView.getMagnifier(view)), view.canvas.getHandles());
    // Unmagnified, the box under the lens spans 190 to 210, so 185 is still background, while 330
    // falls inside the outer box on both paints.
    assertNotEquals(BLUE, image.getRGB(185, 200));
    assertEquals(BLUE, image.getRGB(330, 200));

    view.canvas.paintTo(image.createGraphics());
    // inside the lens the box at (-10, -10) is twice its size, from 180 to 220
    assertEquals(BLUE, image.getRGB(185, 200));
    assertEquals(BLUE, image.getRGB(330, 200));
    // (300, 200) lies between the two boxes and stays black.
    assertEquals(Color.BLACK.getRGB(), image.getRGB(300, 200));
  }

  @Test
  public void buffered() {
    drawsTheLensOnEveryOtherCall(view());
  }

  @Test
  public void direct() {
    GraphView view = view();
    // With this client property the canvas paints without double buffering; the outcome must match
    // the buffered test.
    view.canvas.putClientProperty("MagnifierViewMode.noDoubleBuffering", Boolean.TRUE);
    drawsTheLensOnEveryOtherCall(view);
  }
}
