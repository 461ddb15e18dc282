package b.f.b.c;

/**
 * Lookup key of a reading support, loaded by name.
 */
public interface ae {
}
