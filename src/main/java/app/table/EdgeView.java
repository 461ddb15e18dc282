package app.table;

/**
 * An edge as a painter sees it.
 */
public interface EdgeView {
}
