package b.f.b.c;

/**
 * Lookup key of the node context, loaded by name.
 */
public interface n {
}
