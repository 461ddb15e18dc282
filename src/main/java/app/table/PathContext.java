package app.table;

/**
 * What an edge path is painted in.
 */
public interface PathContext {
}
