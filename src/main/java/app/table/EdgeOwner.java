package app.table;

import app.graph.Edge;
import app.graph.GraphListener;

/**
 * Follows one edge of a view's graph. While it has one it is active and keeps a listener on the
 * view's registry, which lets the edge go when the registry removes it; when the view shows
 * another registry, the listener moves there.
 */
public class EdgeOwner {
    private final LayoutContext view;
    private Edge edge;
    private GraphListener graphListener;

    public EdgeOwner(LayoutContext view) {
        this.view = view;
        view.addPropertyChangeListener("registry", new PropertyChangeHandler(this));
    }

    public Edge getEdge() {
        return edge;
    }

    /** Follows the edge; null follows none. */
    public void setEdge(Edge edge) {
        if (graphListener != null) {
            view.getRegistry().removeGraphListener(graphListener);
            graphListener = null;
        }
        this.edge = edge;
        refresh();
    }

    public boolean isActive() {
        return edge != null;
    }

    /** Puts a listener for the edge on the view's registry unless one is there. */
    void refresh() {
        if (isActive() && graphListener == null && view.getRegistry() != null) {
            graphListener = new EdgeRemovalListener(this, edge);
            view.getRegistry().addGraphListener(graphListener);
        }
    }

    static void onEdgeRemoved(EdgeOwner owner) {
        owner.setEdge(null);
    }

    static GraphListener getGraphListener(EdgeOwner owner) {
        return owner.graphListener;
    }

    static void setGraphListener(EdgeOwner owner, GraphListener listener) {
        owner.graphListener = listener;
    }
}
