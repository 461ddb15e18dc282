package b.f.b.input;

/**
 * The kind of graph item whose data a handler reads.
 */
public enum HandlerScope {
    NODE
}
