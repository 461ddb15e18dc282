package graph.base;

/**
 * Walks over nodes.
 */
public interface NodeCursor {
  boolean ok();

  void next();

  Node node();
}
