/*
 * Paints another BoundedPainter rotated about a fixed center by the angle of a direction vector.
 * The center is the wrapped painter's bounds center at construction, and both bounds and painting
 * use getAngle.
 */
package app.table;

import b.geom.GeometryFactory;
import b.geom.Point;
import b.geom.Vector2;
import b.util.RectangleUtils;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class RotatedPainter implements BoundedPainter {
  private static final double HALF_PI = 1.5707963267948966D;
  private final Rectangle bounds;
  private final BoundedPainter wrapped;
  private final boolean keepUpright;
  private Point center;
  private Point direction;

  RotatedPainter(BoundedPainter paint, boolean flip) {
    this.wrapped = paint;
    this.keepUpright = flip;
    Rectangle rect = paint.getBounds();
    this.center = GeometryFactory.createPoint(rect.getCenterX(), rect.getCenterY());
    this.direction = GeometryFactory.createPoint();
    // This copy is reused and overwritten by every getBounds call.
    this.bounds = new Rectangle(rect);
  }

  public Rectangle getBounds() {
    Rectangle rect = this.wrapped.getBounds();
    // Rounds the size up, rotates a box of that size centered on the stored center, and writes its
    // enclosing axis-aligned box into bounds; the wrapped painter's current position is not used.
    double width = Math.ceil(rect.getWidth());
    double height = Math.ceil(rect.getHeight());
    double centerX = this.center.getX();
    double centerY = this.center.getY();
    AffineTransform transform = new AffineTransform();
    transform.translate(centerX, centerY);
    transform.rotate(this.getAngle());
    transform.translate(-centerX, -centerY);
    RectangleUtils.transformBounds(centerX - width * 0.5D, centerY - height * 0.5D, width, height, transform, this.bounds);
    return this.bounds;
  }

  public void paint(Graphics2D graphics) {
    this.paintRotated(graphics, false);
  }

  public void paintContents(Graphics2D g) {
    this.paintRotated(g, true);
  }

  private void paintRotated(Graphics2D graphics, boolean contents) {
    AffineTransform saved = graphics.getTransform();
    Rectangle rect = this.wrapped.getBounds();
    graphics.translate(this.center.getX(), this.center.getY());
    graphics.rotate(this.getAngle());
    // Moves the wrapped bounds' center to the origin first, so the rotation turns the content
    // about its own center before it is placed at center.
    graphics.translate(-rect.x - rect.getWidth() * 0.5D, -rect.y - rect.getHeight() * 0.5D);
    if(contents) {
      this.wrapped.paintContents(graphics);
      if(NodeRealizer.flowFlag) {
        this.wrapped.paint(graphics);
      }
    } else {
      this.wrapped.paint(graphics);
    }

    // Restores the saved transform so later painting on these graphics is not rotated.
    graphics.setTransform(saved);
  }

  Vector2 getCenter() {
    return this.center;
  }

  Vector2 getDirection() {
    return this.direction;
  }

  /**
   * atan2 gives an angle in [-π, π]; with keepUpright it is shifted by π into [-π/2, π/2], so
   * direction (-1, 1) gives 3π/4, which becomes -π/4.
   */
  private double getAngle() {
    double angle = Math.atan2(this.direction.getY(), this.direction.getX());
    if(!this.keepUpright) {
      return angle;
    } else {
        // flip by half a turn so the content never appears upside down
        if (angle < -HALF_PI) {
            angle += Math.PI;
            if (!NodeRealizer.flowFlag) {
                return angle;
            }
        }

        if (angle > HALF_PI) {
            angle -= Math.PI;
        }

        return angle;
    }
  }
}
