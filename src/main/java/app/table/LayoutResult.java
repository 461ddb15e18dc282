package app.table;

/**
 * What a layout computation gives.
 */
public interface LayoutResult {
}
