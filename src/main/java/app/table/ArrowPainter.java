package app.table;

/**
 * Edge style part: draws arrows.
 */
public interface ArrowPainter {
}
