/*
 * Checks GridSnapper results for free and clamped axes with a grid spacing of 10, then
 * CubicPolynomial evaluation and the default BoundingBox.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import app.geom.Delta;
import app.geom.Position;
import org.junit.Test;

public class ValuesTest {
  @Test
  public void gridSnapperSnapsToTheNearestGridLine() {
    GridSnapper snapper = new GridSnapper(new Position(10, 20), 10, 10);
    // The arguments 3 and 4 are added to the origin (10, 20), giving (13, 24).
    Position p = snapper.snapPoint(3, 4);
    assertEquals(13, p.x, 0);
    assertEquals(24, p.y, 0);
    // The deltas here are -3 and 5, so the largest snap distance below is 5 and the smallest is 3.
    Delta d = snapper.computeDelta(10, 13, 5);
    assertEquals(-3, d.getX(), 0);
    assertEquals(5, d.getY(), 0);
    assertEquals(5, snapper.maxSnapDistance(10, 13, 5), 0);
    assertEquals(3, snapper.minSnapDistance(10, 13, 5), 0);
  }

  @Test
  public void aClampedAxisStaysAtTheOriginAndNeverCountsAsClose() {
    GridSnapper snapper = new GridSnapper(new Position(23, 20), true, false, 10, 10);
    // x is clamped, so snapPoint keeps the origin's 23 whatever is passed.
    assertEquals(23, snapper.snapPoint(999, 1).x, 0);
    // On the clamped axis the delta is Double.MAX_VALUE, so the smallest distance comes from y
    // alone: 5.
    assertEquals(Double.MAX_VALUE, snapper.computeDelta(10, 999, 5).getX(), 0);
    assertEquals(Double.MAX_VALUE, snapper.maxSnapDistance(10, 999, 5), 0);
    assertEquals(5, snapper.minSnapDistance(10, 999, 5), 0);
    assertEquals(0, new GridSnapper(new Position(20, 20), true, true, 10, 10).maxSnapDistance(10, 7, 7), 0);
  }

  @Test
  public void smallValues() {
    // The coefficients go with rising powers: 1 + 2*2 + 3*4 + 4*8 = 49.
    assertEquals(49, new CubicPolynomial(1, 2, 3, 4).evaluate(2), 0);
    BoundingBox box = new BoundingBox();
    assertEquals(0, box.getMin().x + box.getMin().y, 0);
    assertEquals(Double.MAX_VALUE, box.getMax().x, 0);
    assertEquals(Double.MAX_VALUE, box.getMax().y, 0);
  }
}
