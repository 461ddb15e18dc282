package diagram.layout;

import diagram.base.EdgeCursor;

/**
 * Helpers over whole drawings.
 */
public final class LayoutTool {
    private LayoutTool() {
    }

    /** Drops every bend, so each edge runs straight from its source point to its target point. */
    public static void normalizePaths(LayoutGraph graph) {
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            graph.getEdgeLayout(cursor.edge()).clearPoints();
        }
    }
}
