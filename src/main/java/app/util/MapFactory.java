package app.util;

import app.graph.IndexMap;

/**
 * Creates maps for nodes and edges.
 */
public final class MapFactory {
    private MapFactory() {
    }

    public static IndexMap createIndexMap() {
        return new IndexMap();
    }
}
