package b.f.b.d;

/**
 * Lookup key of the edge data written with the nodes, loaded by name.
 */
public interface E {
}
