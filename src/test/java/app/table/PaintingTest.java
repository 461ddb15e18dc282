/*
 * Checks the geometry of three painters drawn into a 100 by 100 image: the bounds and strokes of
 * SegmentHandle, the turn RotatedPainter takes from its direction vector, and the temporary
 * selection flag of PortPainterAdapter. Pixels are compared with black, the colour of an untouched
 * TYPE_INT_RGB image. The rotation tests check the transform that the wrapped painter saw, not
 * pixels.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.geom.Position;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PaintingTest {
  private final BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
  private final Graphics2D graphics = image.createGraphics();

  private boolean drawn(int x, int y) {
    return image.getRGB(x, y) != Color.BLACK.getRGB();
  }

  @Test
  public void segmentHandleBoundsAndPainting() {
    Position at = new Position(5, 50);
    // Without a span the line is 2000 long around the position, plus a margin of 10. At (5, 50)
    // LEFT is vertical, x 0 to 10 and y from 50 - 1010 = -960 over 2020, while RIGHT and TOP are
    // horizontal.
    assertEquals(new Rectangle(0, -960, 10, 2020),
        new SegmentHandle(SegmentHandle.LEFT, SegmentHandle.NONE, at, null, 1).getBounds());
    assertEquals(new Rectangle(-1005, 45, 2020, 10),
        new SegmentHandle(SegmentHandle.RIGHT, SegmentHandle.NONE, at, null, 1).getBounds());
    assertEquals(new Rectangle(-1005, 45, 2020, 10),
        new SegmentHandle(SegmentHandle.TOP, SegmentHandle.NONE, at, null, 1).getBounds());
    // With the span 20 to 80 the bounds shrink to the span plus 10 on each side: x 10 to 90, y 45
    // to 55.
    assertEquals(new Rectangle(10, 45, 80, 10),
        new SegmentHandle(SegmentHandle.RIGHT, SegmentHandle.NONE, at, 20, 80, null, 1).getBounds());

    graphics.setColor(Color.WHITE);
    Position middle = new Position(50, 50);
    new SegmentHandle(SegmentHandle.LEFT, SegmentHandle.NONE, middle, 20, 80, null, 1).paint(graphics);
    // the line reaches 10 past the span, with crosses at both ends and at the position
    assertEquals(true, drawn(50, 12) && drawn(47, 17) && drawn(53, 77) && drawn(47, 47));
    // (12, 50) would need a horizontal line, and (50, 5) lies beyond the 10 past the start of the
    // span, so neither is drawn.
    assertFalse(drawn(12, 50) || drawn(50, 5));
    new SegmentHandle(SegmentHandle.BOTTOM, SegmentHandle.NONE, middle, 20, 80, null, 1).paint(graphics);
    // BOTTOM draws the same line horizontally, with crosses near x 17 and 77.
    assertEquals(true, drawn(12, 50) && drawn(17, 47) && drawn(77, 53));
  }

  /** Paints nothing but remembers the transform of each call and which call it was. */
  static class Recorder implements BoundedPainter {
    /**
     * Each entry holds the call name followed by the transform active during that call.
     */
    final List<Object[]> calls = new ArrayList<>();

    public void paint(Graphics2D g) {
      calls.add(new Object[] {"paint", g.getTransform()});
    }

    public void paintContents(Graphics2D g) {
      calls.add(new Object[] {"contents", g.getTransform()});
    }

    public Rectangle getBounds() {
      return new Rectangle(0, 0, 20, 10);
    }
  }

  private static Point2D rightEnd(Object[] call) {
    // (20, 5) is the middle of the right side of the 20 by 10 bounds; mapping it shows where a
    // call's transform turned that side.
    return ((AffineTransform) call[1]).transform(new Point2D.Double(20, 5), null);
  }

  @Test
  public void rotatedPainterTurnsByItsDirection() {
    Recorder wrapped = new Recorder();
    RotatedPainter painter = new RotatedPainter(wrapped, false);
    // Only y is set; the bounds below show a quarter turn about the centre (10, 5), which turns 20
    // by 10 into 10 by 20 starting at (5, -5).
    painter.getDirection().y = 1;
    assertEquals(new Rectangle(5, -5, 10, 20), painter.getBounds());
    painter.paint(graphics);
    painter.paintContents(graphics);
    assertEquals("paint", wrapped.calls.get(0)[0]);
    assertEquals("contents", wrapped.calls.get(1)[0]);
    // The right end (20, 5) lies 10 right of the centre and turns to 10 below it, at (10, 15).
    assertEquals(10, rightEnd(wrapped.calls.get(0)).getX(), 1e-9);
    assertEquals(15, rightEnd(wrapped.calls.get(0)).getY(), 1e-9);
    // The painter restores the caller's transform, here the identity, after painting.
    assertEquals(new AffineTransform(), graphics.getTransform());
  }

  @Test
  public void uprightPainterFoldsAHalfTurn() {
    Recorder wrapped = new Recorder();
    // Both painters record into the same Recorder, so calls 0 and 1 come from upright and turned,
    // in that order.
    RotatedPainter upright = new RotatedPainter(wrapped, true);
    RotatedPainter turned = new RotatedPainter(wrapped, false);
    for (RotatedPainter painter : new RotatedPainter[] {upright, turned}) {
      painter.getDirection().x = -1;
      painter.getDirection().y = 1;
      painter.paint(graphics);
    }
    // Direction (-1, 1) points 135 degrees round. The turned painter puts the right end at the
    // centre plus (-d, d), while the upright one adds a half turn and gets (10 + d, 5 - d), with d
    // = 10 / sqrt(2), about 7.07.
    double d = 10 / Math.sqrt(2);
    assertEquals(new Point2D.Double(10 + d, 5 - d).distance(rightEnd(wrapped.calls.get(0))), 0, 1e-9);
    assertEquals(new Point2D.Double(10 - d, 5 + d).distance(rightEnd(wrapped.calls.get(1))), 0, 1e-9);
  }

  @Test
  public void portPainterForcesSelectionDrawingForOneCall() {
    List<Boolean> seen = new ArrayList<>();
    NodeRealizer port = new ConfigurableAdapter() {
      @Override
      public void paint(Graphics2D g) {
        // Records the flag as the wrapped realizer sees it during each call.
        seen.add(isDrawSelection());
      }

      @Override
      public void paintContents(Graphics2D g) {
        seen.add(isDrawSelection());
      }
    };
    port.setDrawSelection(false);
    port.setPosition(new Position(5, 6));
    port.setSize(10, 20);
    PortPainterAdapter painter = new PortPainterAdapter(port);
    painter.paint(graphics);
    painter.paintContents(graphics);
    // Both calls saw true although the flag was false, and afterwards it is false again, so the
    // adapter sets it only for the length of a call.
    assertEquals(List.of(true, true), seen);
    assertFalse(port.isDrawSelection());
    assertEquals(new Rectangle(5, 6, 10, 20), painter.getBounds());
    // A second call gives the same rectangle: the realizer's position (5, 6) and size 10 by 20.
    assertEquals(new Rectangle(5, 6, 10, 20), painter.getBounds());
  }
}
