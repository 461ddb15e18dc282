package app.table;

/**
 * Edge style part: the arrow kind.
 */
public interface ArrowStyle {
}
