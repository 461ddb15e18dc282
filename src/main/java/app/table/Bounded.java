package app.table;

/**
 * Something with bounds.
 */
public interface Bounded {
}
