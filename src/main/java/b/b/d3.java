package b.b;

import app.table.NodeRealizer;
import java.awt.Graphics2D;

/**
 * Painter part of a configured node realizer.
 */
public interface d3 {
    void paint(NodeRealizer realizer, Graphics2D graphics);
}
