package app.table;

import java.awt.Graphics2D;

/**
 * A handle that can also paint its contents alone, without decorations such as selection.
 */
public interface BoundedPainter extends Handle {
    void paintContents(Graphics2D graphics);
}
