package b.graph;

/**
 * A node whose graph is a {@link Graph}.
 */
public class Node2 extends app.graph.Node implements app.table.Node2 {
    protected Node2() {
    }

    @Override
    public Graph getGraph() {
        return (Graph) super.getGraph();
    }
}
