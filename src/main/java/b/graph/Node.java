package b.graph;

/**
 * A node whose graph is a {@link Graph}.
 */
public class Node extends app.graph.Node implements app.table.Node2 {
    protected Node() {
    }

    @Override
    public Graph getGraph() {
        return (Graph) super.getGraph();
    }
}
