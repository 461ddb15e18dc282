package b.graph;

/**
 * An edge whose graph is a {@link Graph}.
 */
public class Edge extends app.graph.Edge implements app.table.Edge {
    protected Edge() {
    }

    @Override
    public Graph getGraph() {
        return (Graph) super.getGraph();
    }
}
