package app.table;

/**
 * Edge style part: how a selected edge looks.
 */
public interface SelectionStyle {
}
