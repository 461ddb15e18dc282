package b.f.b.d;

/**
 * Lookup key of the realizer data of a graph with an edit controller, loaded by name.
 */
public interface G {
}
