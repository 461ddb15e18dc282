package app.table;

import b.graph.Edge;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * The realizer of an edge: its selection, and a straight line between the centres of its end nodes'
 * realizers. {@link app.model.EdgeRealizer} is the one to create.
 */
public abstract class EdgeRealizer {
    Edge edge;
    private boolean selected;

    /** The edge this realizer is set for in a PortRegistry. */
    public Edge getEdge() {
        return edge;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Draws the line when both end nodes have realizers; red while selected. */
    public void paint(Graphics2D graphics) {
        PortRegistry registry = (PortRegistry) edge.getGraph();
        NodeRealizer s = registry.getRealizer((b.graph.Node) edge.source());
        NodeRealizer t = registry.getRealizer((b.graph.Node) edge.target());
        if (s != null && t != null) {
            graphics.setColor(selected ? Color.RED : Color.BLACK);
            graphics.draw(new Line2D.Double(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2,
                    t.getX() + t.getWidth() / 2, t.getY() + t.getHeight() / 2));
        }
    }
}
