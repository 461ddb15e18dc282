package app.table;

/**
 * Edge style part: how the edge takes part in a layout.
 */
public interface LayoutStrategy {
}
