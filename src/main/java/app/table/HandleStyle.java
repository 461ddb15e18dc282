package app.table;

/**
 * Edge style part: how the edge's handles look.
 */
public interface HandleStyle {
}
