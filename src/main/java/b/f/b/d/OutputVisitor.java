package b.f.b.d;

/**
 * Offered each node and edge of a GraphML write, in order, before it is written.
 */
public interface OutputVisitor {
    void visit(WriteContext context, Object item);
}
