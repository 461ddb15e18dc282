package b.util;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Rectangle helpers.
 */
public final class RectangleUtils {
    private RectangleUtils() {
    }

    /** Writes into result the smallest integer box holding the box (x, y, w, h) transformed. */
    public static void transformBounds(double x, double y, double w, double h, AffineTransform transform,
                                       Rectangle result) {
        result.setBounds(transform.createTransformedShape(new Rectangle2D.Double(x, y, w, h)).getBounds());
    }
}
