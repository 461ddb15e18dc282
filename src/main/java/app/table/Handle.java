package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a view paints over its graph, in the graph's coordinates.
 */
public interface Handle {
    void paint(Graphics2D graphics);

    Rectangle getBounds();
}
