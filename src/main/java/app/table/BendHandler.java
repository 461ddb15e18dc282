/*
 * Declares the calls a bend handler answers for a graph and one of its edges: an order, drawing,
 * three ways to make a node, and moving.
 */
package app.table;

public interface BendHandler {

    int getOrder(Graph graph);

    void draw(Graph graph, Edge edge, Node node,
            Node compare, int context);

    Node create(Graph graph, Edge edge, Node base);

    Node createWithSize(Graph graph, Edge edge, double hx, double hy, Node node, int depth);

    Node createAt(Graph graph, Edge edge, double width, double kind);

    void move(Graph graph, Edge edge, Node cond, double dx, double hx);

}
