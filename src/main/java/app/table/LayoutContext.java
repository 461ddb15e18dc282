package app.table;

import b.graph.Edge;
import b.graph.Node;
import graph.base.EdgeCursor;
import graph.base.NodeCursor;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/**
 * A view of a PortRegistry's graph: it paints the realizers and its handles with its centre in
 * its middle, enlarged by its zoom. Setting another registry fires the property "registry".
 */
public class LayoutContext extends JComponent {
    private PortRegistry registry;
    private double zoom = 1;
    private double centerX;
    private double centerY;
    private final List handles = new ArrayList();

    public PortRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(PortRegistry registry) {
        PortRegistry old = this.registry;
        this.registry = registry;
        if (old != null && old != registry) {
            old.removeView(this);
        }
        if (registry != null) {
            registry.addView(this);
        }
        firePropertyChange("registry", old, registry);
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    /** The graph point shown in the middle of the view. */
    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    public void addHandle(Handle handle) {
        handles.add(handle);
    }

    public void removeHandle(Handle handle) {
        handles.remove(handle);
    }

    /** The handles, in painting order. */
    public List getHandles() {
        return handles;
    }

    /** Paints a white background, then the edges, the nodes and the handles in graph coordinates. */
    public void paintTo(Graphics2D graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.translate(getWidth() / 2.0, getHeight() / 2.0);
        g.scale(zoom, zoom);
        g.translate(-centerX, -centerY);
        if (registry != null) {
            for (EdgeCursor c = registry.edges(); c.ok(); c.next()) {
                EdgeRealizer realizer = registry.getRealizer((Edge) c.edge());
                if (realizer != null) {
                    realizer.paint(g);
                }
            }
            for (NodeCursor c = registry.nodes(); c.ok(); c.next()) {
                NodeRealizer realizer = registry.getRealizer((Node) c.node());
                if (realizer != null) {
                    realizer.paint(g);
                }
            }
        }
        // a handle may take itself off and on again while painting
        for (Object handle : handles.toArray()) {
            ((Handle) handle).paint(g);
        }
        g.dispose();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        paintTo((Graphics2D) graphics);
    }
}
