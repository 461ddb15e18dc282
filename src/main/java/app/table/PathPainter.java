/*
 * Paints a general path for an edge realizer onto graphics.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathPainter {
  void paintPath(EdgeRealizer realizer, PathContext context, GeneralPath path, Graphics2D graphics);
}
