package app.table;

/**
 * A styled edge. It starts with the default style of the one StyleRegistry, which it creates and
 * hands out.
 */
public class GraphModel {
    private static final StyleRegistry registry = new StyleRegistry(null);
    private EdgeStyle style = registry.getDefaultStyle();

    public static StyleRegistry getStyleRegistry() {
        return registry;
    }

    static EdgeStyle getStyle(GraphModel model) {
        return model.style;
    }

    static void setStyle(GraphModel model, EdgeStyle style) {
        model.style = style;
    }

    /**
     * Called after the style changed. The model keeps nothing the style computes; a subclass that
     * does drops it here.
     */
    public void invalidate() {
    }
}
