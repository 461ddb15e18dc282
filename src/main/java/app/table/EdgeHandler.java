package app.table;

/**
 * Edge style part: handles edits of the edge.
 */
public interface EdgeHandler {
}
