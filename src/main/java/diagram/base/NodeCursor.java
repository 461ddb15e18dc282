package diagram.base;

/**
 * Walks over the nodes of a diagram graph.
 */
public interface NodeCursor extends graph.base.NodeCursor {
    @Override
    Node node();
}
