/*
 * Converts node realizers to and from NodeRealizer elements in the handler's namespace. serialize
 * writes the box as decimal attributes and each non-null colour as hex ARGB. deserialize parses
 * those attributes into a new ConfigurableAdapter. canSerialize and canDeserialize report which
 * values and elements this handler accepts.
 */
package app.graphml.edge;

import app.geom.Position;
import app.table.ConfigurableAdapter;
import app.table.NodeRealizer;
import b.f.b.GraphmlHandler;
import b.f.b.d.TypeSerializer;
import b.f.b.d.WriteContext;
import b.f.b.input.ReadContext;
import b.f.b.input.TypeDeserializer;

import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The type handler of node realizers: writes a realizer's geometry and colours as a NodeRealizer
 * element and reads them back into a new realizer.
 */
class FirstTypeHandler implements TypeSerializer, TypeDeserializer {
    /**
     * Attribute names, in the same order as the colour arrays in serialize and deserialize: fill,
     * line, text.
     */
    private static final String[] COLORS = {"fillColor", "lineColor", "textColor"};

    public boolean canSerialize(Object value) {
        return value instanceof NodeRealizer;
    }

    public void serialize(WriteContext context, Object value) {
        NodeRealizer realizer = (NodeRealizer) value;
        Element element = context.getElement().getOwnerDocument().createElementNS(GraphmlHandler.NAMESPACE, "NodeRealizer");
        element.setAttribute("x", String.valueOf(realizer.getX()));
        element.setAttribute("y", String.valueOf(realizer.getY()));
        element.setAttribute("width", String.valueOf(realizer.getWidth()));
        element.setAttribute("height", String.valueOf(realizer.getHeight()));
        Color[] colors = {realizer.getFillColor(), realizer.getLineColor(), realizer.getTextColor()};
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != null) {
                // getRGB puts alpha in the top byte, so opaque red is written as ffff0000. A null
                // colour writes no attribute.
                element.setAttribute(COLORS[i], Integer.toHexString(colors[i].getRGB()));
            }
        }
        context.getElement().appendChild(element);
    }

    public boolean canDeserialize(Node node, Class type) {
        // Passes when a ConfigurableAdapter fits the requested type, such as NodeRealizer or
        // Object, and the element is named NodeRealizer.
        return type.isAssignableFrom(ConfigurableAdapter.class) && "NodeRealizer".equals(node.getLocalName());
    }

    public Object deserialize(ReadContext context, Node node) {
        Element element = (Element) node;
        ConfigurableAdapter realizer = new ConfigurableAdapter();
        realizer.setPosition(new Position(number(element, "x"), number(element, "y")));
        realizer.setSize(number(element, "width"), number(element, "height"));
        Color[] colors = new Color[COLORS.length];
        for (int i = 0; i < colors.length; i++) {
            // The value is parsed as a long because ffff0000 is above the int range. The cast
            // keeps the low 32 bits, and true keeps the alpha. A missing attribute gives null,
            // which replaces the default colour.
            colors[i] = element.hasAttribute(COLORS[i]) ? new Color((int) Long.parseLong(element.getAttribute(COLORS[i]), 16), true) : null;
        }
        realizer.setFillColor(colors[0]);
        realizer.setLineColor(colors[1]);
        realizer.setTextColor(colors[2]);
        return realizer;
    }

    /**
     * Each geometry attribute must hold a number; otherwise parseDouble throws
     * NumberFormatException.
     */
    private static double number(Element element, String name) {
        return Double.parseDouble(element.getAttribute(name));
    }
}
