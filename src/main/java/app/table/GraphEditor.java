package app.table;

import app.graph.GraphListener;

/**
 * Keeps a graph listener on whichever registry the view shows.
 */
public class GraphEditor {
    private final LayoutContext view;
    private final GraphListener listener;
    private GraphListener graphListener;

    public GraphEditor(LayoutContext view, GraphListener listener) {
        this.view = view;
        this.listener = listener;
        view.addPropertyChangeListener("registry", new ViewPropertyListener(this));
        refresh();
    }

    /** Puts the listener on the view's registry unless it is there. */
    void refresh() {
        if (graphListener == null && view.getRegistry() != null) {
            graphListener = listener;
            view.getRegistry().addGraphListener(listener);
        }
    }

    static GraphListener getGraphListener(GraphEditor editor) {
        return editor.graphListener;
    }

    static void setGraphListener(GraphEditor editor, GraphListener listener) {
        editor.graphListener = listener;
    }
}
