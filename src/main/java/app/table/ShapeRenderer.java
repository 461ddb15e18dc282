package app.table;

/**
 * Contract for ordering, drawing, creating and moving nodes of a graph.
 */
public interface ShapeRenderer {

    int getOrder(Graph graph);

    void draw(Graph graph, Edge graphics, Node node,
            Node compare, int context);

    Node create(Graph graph, Edge graphics, Node base);

    Node createWithSize(Graph graph, Edge graphics, double hx, double hy, Node node, int depth);

    Node createAt(Graph graph, Edge graphics, double width, double kind);

    void move(Graph graph, Edge node, Node cond, double dx, double hx);

}
