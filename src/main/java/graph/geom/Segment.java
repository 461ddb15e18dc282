package graph.geom;

import java.awt.geom.Point2D;

/**
 * A closed line segment between two end points.
 */
public class Segment {
  private final double x1, y1, x2, y2;

  public Segment(double x1, double y1, double x2, double y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  public double getX1() {
    return x1;
  }

  public double getY1() {
    return y1;
  }

  public double getX2() {
    return x2;
  }

  public double getY2() {
    return y2;
  }

  /** The smallest rectangle that holds the segment. */
  public Rect getBounds() {
    return new Rect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
  }

  /** Whether the segment has a point in the closed rectangle (clipping the segment to it). */
  public boolean intersects(Rect r) {
    double dx = x2 - x1, dy = y2 - y1, t0 = 0, t1 = 1;
    double[] p = {-dx, dx, -dy, dy};
    double[] q = {x1 - r.getX(), r.getX() + r.getWidth() - x1, y1 - r.getY(), r.getY() + r.getHeight() - y1};
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) {
          return false;
        }
      } else if (p[i] < 0) {
        t0 = Math.max(t0, q[i] / p[i]);
      } else {
        t1 = Math.min(t1, q[i] / p[i]);
      }
    }
    return t0 <= t1;
  }

  /**
   * A point the two closed segments share, as a {@link Point2D}, or null: the crossing point, or for
   * collinear segments that overlap or touch, an end point of one lying on the other.
   */
  public static Object intersection(Segment a, Segment b) {
    double rx = a.x2 - a.x1, ry = a.y2 - a.y1, sx = b.x2 - b.x1, sy = b.y2 - b.y1;
    double qx = b.x1 - a.x1, qy = b.y1 - a.y1;
    double d = rx * sy - ry * sx;
    if (d != 0) {
      double t = (qx * sy - qy * sx) / d, u = (qx * ry - qy * rx) / d;
      return t >= 0 && t <= 1 && u >= 0 && u <= 1 ? new Point2D.Double(a.x1 + t * rx, a.y1 + t * ry) : null;
    }
    if (b.holds(a.x1, a.y1)) {
      return new Point2D.Double(a.x1, a.y1);
    }
    if (b.holds(a.x2, a.y2)) {
      return new Point2D.Double(a.x2, a.y2);
    }
    if (a.holds(b.x1, b.y1)) {
      return new Point2D.Double(b.x1, b.y1);
    }
    return a.holds(b.x2, b.y2) ? new Point2D.Double(b.x2, b.y2) : null;
  }

  private boolean holds(double x, double y) {
    return (x2 - x1) * (y - y1) == (y2 - y1) * (x - x1)
        && x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2);
  }
}
