package app.table;

/**
 * Edge style part: sets the colours of a model when its style is applied.
 */
public interface ColorStyle {
    void apply(GraphModel model);
}
