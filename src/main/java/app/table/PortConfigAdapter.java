/*
 * Exposes a NodeRealizer configuration, built from a caller's map, as containment, intersection
 * and painting tests on graph nodes. The constructor builds the shared configuration and records,
 * for three part types, whether the map holds an instance under that type's key. Each test throws
 * IllegalStateException when its flag is false. Every test wraps the shared configuration per call
 * in a new ConfigurableAdapter placed at the node. Because the color and style setters write to
 * that shared configuration, they affect all later calls.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortConfigAdapter implements ContainsTest, PortPainter, IntersectionTest {
  private static final String temporaryKey = "y.view.PortConfigurationAdapter.TEMPORARY";
  private static final String portKey = "y.view.PortConfigurationAdapter.PORT";
  private final NodeRealizer configuration;
  private final boolean containsEnabled;
  private final boolean intersectEnabled;
  private final boolean paintEnabled;
  private boolean enabled;
  static Class containsPartType;
  static Class intersectionPartType;
  static Class painterPartType;
  static Class handlerPartType;
  private static final long seed = RecordBuilder.create(700620711351851593L, -1106731980378955421L, null).getKey(79807166823343L);
  /**
   * Starts as an empty template with zero size, null colors and no labels; createDefaults builds
   * each instance's configuration on top of it.
   */
  private static final NodeRealizer defaultConfig = createTemplate();

  public PortConfigAdapter(Map map) {
    long key = seed ^ 0x442ce10ec9ecL;
    this.configuration = createDefaults(map);
    Class type;
    // Each part type is loaded once and cached in a static field, and later instances reuse it.
    if(containsPartType == null) {
      type = containsPartType = loadClass("b.b.gt");
    } else {
      type = containsPartType;
    }

    // A flag is true only when map.get(type) is non-null and of that type, so a missing key or a
    // wrongly typed value leaves that test unusable.
    this.containsEnabled = hasInstance(type, map);
    if(intersectionPartType == null) {
      type = intersectionPartType = loadClass("b.b.dM");
    } else {
      type = intersectionPartType;
    }

    this.intersectEnabled = hasInstance(type, map);
    if(painterPartType == null) {
      type = painterPartType = loadClass("b.b.d3");
    } else {
      type = painterPartType;
    }

    this.paintEnabled = hasInstance(type, map);
  }

  public boolean getEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean contains(GraphNode node, double x, double y) {
    long key = seed ^ 0x775775d52081L;
    if(this.containsEnabled) {
      return this.adapterFor(node).contains(x, y);
    }
    throw new IllegalStateException("No ContainsTest implementation");
  }

  public void paintNode(GraphNode node, Graphics2D graphics) {
    long key = seed ^ 0x2d9fc38e4147L;
    if(!this.paintEnabled) {
      throw new IllegalStateException("No Painter implementation.");
    } else {
      NodeRealizer realizer = this.adapterFor(node);
      // Replaces the selection that wrapForNode set from node.isSelected(): here it is decided
      // from the graphics context, and it is always false while the adapter is disabled.
      boolean selected = this.getEnabled() && GraphNode.isSelected(node, graphics);
      realizer.setSelected(selected);
      realizer.paint(graphics);
      if(NodeRealizer.flowFlag) {
        throw new IllegalStateException("No Painter implementation.");
      }
    }
  }

  public boolean intersects(GraphNode node, double x1, double y1, double x2, double y2, Point2D result) {
    long key = seed ^ 0x61fd3288153L;
    if(this.intersectEnabled) {
      return this.adapterFor(node).findIntersection(x1, y1, x2, y2, result);
    }
    throw new IllegalStateException("No IntersectionTest implementation.");
  }

  public Color getFillColor() {
    return this.configuration.getFillColor();
  }

  public void setFillColor(Color color) {
    this.configuration.setFillColor(color);
  }

  public Color getLineColor() {
    return this.configuration.getLineColor();
  }

  public void setLineColor(Color color) {
    this.configuration.setLineColor(color);
  }

  public Color getTextColor() {
    return this.configuration.getTextColor();
  }

  public void setTextColor(Color color) {
    this.configuration.setTextColor(color);
  }

  public PortStyle getStyle() {
    return this.configuration.getStyle();
  }

  public void setStyle(PortStyle style) {
    this.configuration.setStyle(style);
  }

  /**
   * All three tests reach this through adapterFor, so a subclass overriding it changes the
   * realizer they all use; the wrapper is tagged with the node under portKey.
   */
  protected NodeRealizer wrapForNode(NodeRealizer base, GraphNode node) {
    long key = seed ^ 0x448b32eb7849L;
    ConfigurableAdapter adapter = new ConfigurableAdapter(base);
    adapter.setProperty(portKey, node);
    adapter.setPosition(GraphNode.getPosition(node));
    boolean selected = this.getEnabled() && node.isSelected();
    adapter.setSelected(selected);
    return adapter;
  }

  private NodeRealizer adapterFor(GraphNode node) {
    return this.wrapForNode(this.configuration, node);
  }

  private static NodeRealizer createTemplate() {
    ConfigurableAdapter template = new ConfigurableAdapter();
    template.setSize(0.0D, 0.0D);
    template.setFillColor(null);
    template.setLineColor(null);
    template.setTextColor(null);

    // Removes index 0 until none remain, since each removal shifts the later labels down.
    while(template.getLabelCount() > 0) {
      template.removeLabel(template.getLabel(0));
    }

    return template;
  }

  private static NodeRealizer createDefaults(Map map) {
    long key = seed ^ 0x4a90b9d1c171L;
    Class type;
    if(handlerPartType == null) {
      type = handlerPartType = loadClass("b.b.kF");
    } else {
      type = handlerPartType;
    }

    if(!hasInstance(type, map)) {
      Class handlerType;
      if(handlerPartType == null) {
        handlerType = handlerPartType = loadClass("b.b.kF");
      } else {
        handlerType = handlerPartType;
      }

      // Writes into the caller's map: when it lacks a handler instance, a DefaultHandler is stored
      // under the handler type and stays there afterwards.
      map.put(handlerType, new DefaultHandler());
    }

    // Wraps the static template in a new adapter and configures that adapter from the map under
    // temporaryKey.
    ConfigurableAdapter adapter = new ConfigurableAdapter(defaultConfig);
    ConfigurationUtils.configure(adapter, temporaryKey, map);
    return adapter;
  }

  // True if the map holds an instance of the given type under that type as key.
  private static boolean hasInstance(Class type, Map map) {
    return type.isInstance(map.get(type));
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Rethrows as an unchecked Error so the caching sites need no try block, and a missing class
      // fails during construction.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
