package app.table;

import java.awt.Graphics2D;

/**
 * Paints a port.
 */
public interface PortPainter {
    void paintNode(GraphNode port, Graphics2D graphics);
}
