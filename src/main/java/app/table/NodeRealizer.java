package app.table;

import app.geom.Position;
import b.graph.Node;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The realizer of a node: its box (top-left corner and size), colours, style and selection.
 * Also holds the code's static switches, which stay false.
 */
public abstract class NodeRealizer {
    public static final boolean abort = false;
    public static final boolean enabled = false;
    public static final boolean flowFlag = false;

    private Color fillColor = Color.WHITE;
    private Color lineColor = Color.BLACK;
    private Color textColor = Color.BLACK;
    private PortStyle style;
    private boolean selected;
    private boolean drawSelection = true;
    private double x;
    private double y;
    private double width = 30;
    private double height = 30;
    Node node;

    protected NodeRealizer() {
    }

    /** Copies the other realizer's box, colours, style and selection; not its node. */
    protected NodeRealizer(NodeRealizer other) {
        fillColor = other.fillColor;
        lineColor = other.lineColor;
        textColor = other.textColor;
        style = other.style;
        selected = other.selected;
        drawSelection = other.drawSelection;
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }

    public abstract boolean contains(double x, double y);

    public abstract boolean findIntersection(double x1, double y1, double x2, double y2, Point2D result);

    /** The node this realizer is set for in a PortRegistry. */
    public Node getNode() {
        return node;
    }

    /** Paints the contents and, when selected and selection drawing is on, a selection frame. */
    public void paint(Graphics2D graphics) {
        paintContents(graphics);
        if (selected && drawSelection) {
            Stroke stroke = graphics.getStroke();
            graphics.setColor(Color.RED);
            graphics.setStroke(new BasicStroke(2));
            graphics.draw(new Rectangle2D.Double(x, y, width, height));
            graphics.setStroke(stroke);
        }
    }

    /** Fills the box and draws its outline, in the colours that are set. */
    public void paintContents(Graphics2D graphics) {
        Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
        if (fillColor != null) {
            graphics.setColor(fillColor);
            graphics.fill(box);
        }
        if (lineColor != null) {
            graphics.setColor(lineColor);
            graphics.draw(box);
        }
    }

    /** Adds the box to bounds; bounds with a negative width or height count as empty. */
    public void unionBounds(Rectangle bounds) {
        bounds.add(new Rectangle2D.Double(x, y, width, height).getBounds());
    }

    public void setPosition(Position topLeft) {
        x = topLeft.x;
        y = topLeft.y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color color) {
        textColor = color;
    }

    public PortStyle getStyle() {
        return style;
    }

    public void setStyle(PortStyle style) {
        this.style = style;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDrawSelection() {
        return drawSelection;
    }

    public void setDrawSelection(boolean drawSelection) {
        this.drawSelection = drawSelection;
    }
}
