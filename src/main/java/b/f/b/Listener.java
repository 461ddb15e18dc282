package b.f.b;

/**
 * Told when a GraphML read or write has ended, with its context.
 */
public interface Listener {
    void finished(Object context);
}
