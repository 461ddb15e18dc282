package app.table;

import b.b.d3;
import b.b.dM;
import b.b.gt;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node realizer made of parts, keyed by their interface ({@link gt} contains, {@link dM}
 * intersection, {@link d3} painter, {@link b.b.kF} handler), that ConfigurationUtils copies from a
 * configuration map. Without a contains or intersection part it holds no point and crosses nothing;
 * without a painter it paints as a plain box.
 */
public class ConfigurableAdapter extends NodeRealizer {
    final Map parts = new HashMap();
    private final Map properties = new HashMap();
    private final List labels = new ArrayList();

    public ConfigurableAdapter() {
    }

    /** Copies the other realizer, with its parts and labels when it has them. */
    public ConfigurableAdapter(NodeRealizer other) {
        super(other);
        if (other instanceof ConfigurableAdapter) {
            parts.putAll(((ConfigurableAdapter) other).parts);
            labels.addAll(((ConfigurableAdapter) other).labels);
        }
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public int getLabelCount() {
        return labels.size();
    }

    public Object getLabel(int index) {
        return labels.get(index);
    }

    public void removeLabel(Object label) {
        labels.remove(label);
    }

    public boolean contains(double x, double y) {
        gt part = (gt) parts.get(gt.class);
        return part != null && part.contains(this, x, y);
    }

    public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D result) {
        dM part = (dM) parts.get(dM.class);
        return part != null && part.findIntersection(this, x1, y1, x2, y2, result);
    }

    public void paint(Graphics2D graphics) {
        d3 part = (d3) parts.get(d3.class);
        if (part != null) {
            part.paint(this, graphics);
        } else {
            super.paint(graphics);
        }
    }
}
