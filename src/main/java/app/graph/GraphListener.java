package app.graph;

/**
 * Hears the changes of a graph.
 */
public interface GraphListener {
    void onGraphEvent(GraphEvent event);
}
