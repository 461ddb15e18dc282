package app.table;

/**
 * Source of edge styles for a StyleRegistry.
 */
public interface StyleLoader {
}
