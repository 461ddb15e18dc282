package app.table;

/**
 * Input of a label layout.
 */
public interface LayoutData {
}
