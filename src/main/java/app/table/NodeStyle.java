package app.table;

/**
 * Edge style part: how the edge's end nodes look.
 */
public interface NodeStyle {
}
