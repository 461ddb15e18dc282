/*
 * Holds an immutable axis-parallel rectangle as its top-left corner, width and height, with
 * nothing checking their signs.
 */
package graph.geom;

/**
 * An axis-parallel rectangle: its top-left corner, width and height.
 */
public class Rect {
  /**
   * Segment reads x + width as the right edge and y + height as the bottom edge.
   */
  private final double x, y, width, height;

  public Rect(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}
