package b.b;

import app.table.NodeRealizer;

/**
 * Contains part of a configured node realizer: whether the realizer, as placed, holds (x, y).
 */
public interface gt {
    boolean contains(NodeRealizer realizer, double x, double y);
}
