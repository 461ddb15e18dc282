package app.table;

/**
 * Shared settings of a renderer.
 */
public interface PaintStyle {
}
