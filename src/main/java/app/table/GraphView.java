package app.table;

/**
 * Shows a PortRegistry's graph on its canvas, with a magnifying lens over it.
 */
public class GraphView {
    public final LayoutContext canvas = new LayoutContext();
    private final MagnifierOverlay magnifier = new MagnifierOverlay(this, new LayoutContext());

    public GraphView(PortRegistry registry) {
        canvas.setRegistry(registry);
        canvas.addHandle(magnifier);
    }

    public PortRegistry getRegistry() {
        return canvas.getRegistry();
    }

    static MagnifierOverlay getMagnifier(GraphView view) {
        return view.magnifier;
    }
}
