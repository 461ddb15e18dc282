/*
 * Paints nodes and ports and reports the paint style in use.
 */
package app.table;

import java.awt.Graphics2D;

interface PortRenderer {
  void paintNode(Graphics2D graphics, EdgeRealizer realizer);

  void paintPort(Graphics2D graphics, NodeRealizer port);

  PaintStyle getPaintStyle();
}
