/*
 * Adapts a NodeRealizer to a BoundedPainter, painting it with selection drawing forced on.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class PortPainterAdapter implements BoundedPainter {
  private final NodeRealizer port;
  private final Rectangle bounds;

  PortPainterAdapter(NodeRealizer port) {
    this.port = port;
    this.bounds = new Rectangle();
  }

  public void paintContents(Graphics2D graphics) {
    boolean drawSelection = this.port.isDrawSelection();
    // Forced on only for this call; the saved value is restored afterwards, so the realizer's own
    // setting is unchanged.
    this.port.setDrawSelection(true);
    this.port.paintContents(graphics);
    this.port.setDrawSelection(drawSelection);
  }

  public void paint(Graphics2D graphics) {
    boolean drawSelection = this.port.isDrawSelection();
    this.port.setDrawSelection(true);
    this.port.paint(graphics);
    this.port.setDrawSelection(drawSelection);
  }

  public Rectangle getBounds() {
    // negative size marks the rectangle as empty before the union
    this.bounds.width = -1;
    this.bounds.height = -1;
    this.port.unionBounds(this.bounds);
    // The same Rectangle is returned on every call, so a later call overwrites what an earlier
    // caller holds.
    return this.bounds;
  }
}
