package app.table;

import app.graph.GraphEvent;
import app.graph.GraphListener;
import b.graph.Edge;
import b.graph.Node;
import graph.base.NodeMap;
import java.util.ArrayList;
import java.util.List;

/**
 * The graph of a view: its nodes and edges with their realizers, its graph listeners (an event of
 * type 5 carries a removed edge) and the views that show it, which it repaints on such a change.
 */
public class PortRegistry extends b.graph.Graph {
    private final NodeMap realizers = createMap();
    private final List listeners = new ArrayList();
    private final List views = new ArrayList();
    private final Defaults defaults = new Defaults();

    /** What the registry gives where nothing else is set. */
    public static class Defaults {
        /** A new default edge realizer. */
        public app.model.EdgeRealizer getRealizer() {
            return new app.model.EdgeRealizer();
        }
    }

    public Defaults getPorts() {
        return defaults;
    }

    public void setRealizer(Edge edge, EdgeRealizer realizer) {
        realizer.edge = edge;
        realizers.set(edge, realizer);
    }

    public void setRealizer(Node node, NodeRealizer realizer) {
        realizer.node = node;
        realizers.set(node, realizer);
    }

    public EdgeRealizer getRealizer(Edge edge) {
        return (EdgeRealizer) realizers.get(edge);
    }

    public NodeRealizer getRealizer(Node node) {
        return (NodeRealizer) realizers.get(node);
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    void addView(LayoutContext view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(LayoutContext view) {
        views.remove(view);
    }

    /** Removes the edge, then tells the listeners and repaints the views. */
    @Override
    public void removeEdge(graph.base.Edge edge) {
        super.removeEdge(edge);
        GraphEvent event = new GraphEvent(5, edge);
        for (Object listener : listeners.toArray()) {
            ((GraphListener) listener).onGraphEvent(event);
        }
        for (Object view : views.toArray()) {
            ((LayoutContext) view).repaint();
        }
    }
}
