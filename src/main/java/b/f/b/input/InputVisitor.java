package b.f.b.input;

/**
 * Offered each key of a GraphML read, in order; it may choose the key's handler.
 */
public interface InputVisitor {
    void visit(HandlerQuery query);
}
