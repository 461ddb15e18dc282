package app.graph;

/**
 * A change of a graph: its type and the node or edge it concerns (type 5: an edge was removed).
 */
public class GraphEvent {
    private final int type;
    private final Object data;

    public GraphEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
