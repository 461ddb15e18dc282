package b.b;

import app.table.GraphFlags;

/**
 * Contains part of a configured node realizer: whether the realizer, as placed, holds (x, y).
 */
public interface gt {
    boolean contains(GraphFlags realizer, double x, double y);
}
