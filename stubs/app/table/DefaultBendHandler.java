package app.table;

/**
 * Stand-in: the default style's bend handler. Nothing in the code calls its
 * methods or says what they compute, so they do nothing and create nothing.
 */
class DefaultBendHandler implements BendHandler {
    public int getOrder(Graph graph) {
        return 0;
    }

    public void draw(Graph graph, Edge edge, Node node, Node compare, int context) {
    }

    public Node create(Graph graph, Edge edge, Node base) {
        return null;
    }

    public Node createWithSize(Graph graph, Edge edge, double hx, double hy, Node node, int depth) {
        return null;
    }

    public Node createAt(Graph graph, Edge edge, double width, double kind) {
        return null;
    }

    public void move(Graph graph, Edge edge, Node cond, double dx, double hx) {
    }
}
