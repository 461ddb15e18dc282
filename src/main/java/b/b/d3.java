package b.b;

import app.table.GraphFlags;
import java.awt.Graphics2D;

/**
 * Painter part of a configured node realizer.
 */
public interface d3 {
    void paint(GraphFlags realizer, Graphics2D graphics);
}
