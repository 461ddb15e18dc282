package b.f.b.c;

/**
 * Lookup key of the edge reading support, loaded by name.
 */
public interface X {
}
