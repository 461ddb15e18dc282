package app.table;

/**
 * Edge style part: the label font.
 */
public interface FontStyle {
}
