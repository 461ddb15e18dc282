package b.f.b;

/**
 * Lookup key of the GraphML settings, loaded by name.
 */
public interface Q {
}
