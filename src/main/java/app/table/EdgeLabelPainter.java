package app.table;

/**
 * Edge style part: draws edge labels.
 */
public interface EdgeLabelPainter {
}
