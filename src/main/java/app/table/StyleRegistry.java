/*
 * Keeps named edge styles, each an EdgeStyle built from a map keyed by component interface class.
 * register builds and stores a style, and rejects it unless it has a path calculator and a bend
 * handler. lookup returns one component of a named style by class. apply installs a named style on
 * a GraphModel, runs its color style if it has one, and invalidates the model. getStyleNames gives
 * a read-only live view of the keys, and buildTypeMap returns a starting map that callers can
 * extend before they register.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StyleRegistry {
    /**
     * Built in the constructor with a default bend handler and path calculator, but never stored
     * in styles, so lookup and apply cannot reach it by key.
     */
    private final EdgeStyle defaultStyle;
    Map styles;
    /**
     * Unmodifiable view of the key set of styles: it follows later register and remove calls but
     * rejects edits made through it.
     */
    Set styleNames;
    private static final long decryptionKey = RecordBuilder.create(-1706685202549658509L, 6440348163468607200L, null).apply(115490571244762L);
    
    private StyleRegistry() {
        defaultStyle = new EdgeStyle("DEFAULT");
        defaultStyle.bendHandler = new DefaultBendHandler();
        defaultStyle.pathCalculator = new DefaultPathCalculator();
        styles = new HashMap();
        styleNames = Collections.unmodifiableSet(styles.keySet());
    }
    
    /**
     * Each call returns a new mutable HashMap with new default instances, so one caller's
     * additions never reach another caller's map. The map already holds both entries that register
     * requires.
     */
    public Map buildTypeMap() {
        Map map = new HashMap();
        map.put(
            BendHandler.class,
            new DefaultBendHandler()
        );
        map.put(
            PathCalculator.class,
            new DefaultPathCalculator()
        );
        return map;
    }
    
    /**
     * A class missing from the map leaves its field null, and a value of the wrong type fails with
     * ClassCastException at its cast. Registering an existing key replaces the earlier style.
     */
    public void register(String key, Map value) {
        EdgeStyle es = new EdgeStyle(key);
        // Each part of the style is looked up by its interface type
        es.nodeStyle = (NodeStyle) value.get(NodeStyle.class);
        es.arrowStyle = (ArrowStyle) value.get(ArrowStyle.class);
        es.handleStyle = (HandleStyle) value.get(HandleStyle.class);
        es.labelPlacer = (LabelPlacer) value.get(LabelPlacer.class);
        es.pathPainter = (PathPainter) value.get(PathPainter.class);
        es.pathCalculator = (PathCalculator) value.get(PathCalculator.class);
        es.arrowPainter = (ArrowPainter) value.get(ArrowPainter.class);
        es.portStyle = (PortStyle) value.get(PortStyle.class);
        es.edgeLabelPainter = (EdgeLabelPainter) value.get(EdgeLabelPainter.class);
        es.edgePainter = (EdgePainter) value.get(EdgePainter.class);
        es.bendHandler = (BendHandler) value.get(BendHandler.class);
        es.edgeHandler = (EdgeHandler) value.get(EdgeHandler.class);
        es.selectionStyle = (SelectionStyle) value.get(SelectionStyle.class);
        es.colorStyle = (ColorStyle) value.get(ColorStyle.class);
        es.fontStyle = (FontStyle) value.get(FontStyle.class);
        es.layoutStrategy = (LayoutStrategy) value.get(LayoutStrategy.class);
        // A style without a path calculator or a bend handler is rejected before it
        // reaches the map, so every registered style has both.
        if (es.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (es.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        styles.put(
            key,
            es
        );
    }
    
    /**
     * Classes are compared by identity, so a subclass or implementing class gets null. An unknown
     * key and any class not listed here also give null.
     */
    public Object lookup(String key, Class type) {
        EdgeStyle es = (EdgeStyle) styles.get(key);
        if (es == null) {
            return null;
        }
        if (type == NodeStyle.class) {
            return es.nodeStyle;
        }
        if (type == ArrowStyle.class) {
            return es.arrowStyle;
        }
        if (type == HandleStyle.class) {
            return es.handleStyle;
        }
        if (type == LabelPlacer.class) {
            return es.labelPlacer;
        }
        if (type == PathPainter.class) {
            return es.pathPainter;
        }
        if (type == PathCalculator.class) {
            return es.pathCalculator;
        }
        if (type == ArrowPainter.class) {
            return es.arrowPainter;
        }
        if (type == PortStyle.class) {
            return es.portStyle;
        }
        if (type == EdgeLabelPainter.class) {
            return es.edgeLabelPainter;
        }
        if (type == EdgePainter.class) {
            return es.edgePainter;
        }
        if (type == BendHandler.class) {
            return es.bendHandler;
        }
        if (type == EdgeHandler.class) {
            return es.edgeHandler;
        }
        if (type == SelectionStyle.class) {
            return es.selectionStyle;
        }
        if (type == ColorStyle.class) {
            return es.colorStyle;
        }
        if (type == FontStyle.class) {
            return es.fontStyle;
        }
        if (type == LayoutStrategy.class) {
            return es.layoutStrategy;
        }
        return null;
    }
    
    EdgeStyle getDefaultStyle() {
        return defaultStyle;
    }
    
    /**
     * An unknown key throws IllegalArgumentException. Applying the style the model already has
     * does nothing, so the model is invalidated only when its style actually changes.
     */
    public void apply(GraphModel model, String key) {
        EdgeStyle es = (EdgeStyle) styles.get(key);
        if (es == null) {
            throw new IllegalArgumentException();
        }
        if (GraphModel.getStyle(model) != es) {
            GraphModel.setStyle(model, es);
            if (GraphModel.getStyle(model).colorStyle != null) {
                GraphModel.getStyle(model).colorStyle.apply(model);
            }
            model.invalidate();
            if (NodeRealizer.enabled) {
                throw new IllegalArgumentException();
            }
        }
    }
    
    public Set getStyleNames() {
        return styleNames;
    }
    
    /**
     * Only the registry entry goes; models that already use the style keep it, and an absent key
     * is ignored.
     */
    public void remove(String key) {
        styles.remove(key);
    }
    
    StyleRegistry(StyleLoader styleLoader) {
        this();
    }
}
