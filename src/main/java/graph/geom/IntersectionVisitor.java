package graph.geom;

/**
 * Is offered pairs of items whose intersection is to be examined.
 */
public interface IntersectionVisitor {
  void visit(Object item1, Object item2);
}
