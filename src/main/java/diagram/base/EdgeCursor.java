package diagram.base;

/**
 * Walks over the edges of a diagram graph.
 */
public interface EdgeCursor extends graph.base.EdgeCursor {
    @Override
    Edge edge();
}
