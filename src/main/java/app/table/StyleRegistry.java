package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named edge styles, each assembled from a map keyed by the interface type of each
 * part.
 */
public final class StyleRegistry {
    private final EdgeStyle defaultStyle;
    Map styles;
    Set styleNames;
    private static final long decryptionKey = RecordBuilder.create(-1706685202549658509L, 6440348163468607200L, null).apply(115490571244762L);
    
    /**
     * The default style carries only a bend handler and a path calculator, the two parts register
     * insists on.
     */
    private StyleRegistry() {
        defaultStyle = new EdgeStyle("DEFAULT");
        defaultStyle.bendHandler = new DefaultBendHandler();
        defaultStyle.pathCalculator = new DefaultPathCalculator();
        styles = new HashMap();
        // styleNames is a read-only live view of the keys, so it reflects later register and
        // remove calls without being rebuilt.
        styleNames = Collections.unmodifiableSet(styles.keySet());
    }
    
    /**
     * Returns a fresh map with the two required parts filled by defaults; a caller can add other
     * parts and pass it to register.
     */
    public Map buildTypeMap() {
        Map map = new HashMap();
        try {
            map.put(
                BendHandler.class,
                new DefaultBendHandler()
            );
        } catch (IllegalArgumentException e) {
            throw e;
        }
        map.put(
            PathCalculator.class,
            new DefaultPathCalculator()
        );
        return map;
    }
    
    /**
     * Builds a style from the parts in value; parts missing from the map stay null. Registering an
     * existing key replaces the old style.
     */
    public void register(String key, Map value) {
        try {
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
            try {
                // A style without a path calculator or a bend handler is rejected before it
                // reaches the map, so every registered style has both.
                if (es.pathCalculator == null) {
                    throw new IllegalArgumentException("Need PathCalculator instance!");
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
            try {
                if (es.bendHandler == null) {
                    throw new IllegalArgumentException("Need BendHandler instance!");
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
            styles.put(
                key,
                es
            );
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
    
    /**
     * Returns the part of the named style whose interface type is exactly type. Returns null for
     * an unknown key, a part that was not given, or a type that matches no part. Matching is by
     * identity, so an implementation class or subtype never matches.
     */
    public Object lookup(String key, Class type) {
        EdgeStyle es = (EdgeStyle) styles.get(key);
        try {
            if (es == null) {
                return null;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == NodeStyle.class) {
                return es.nodeStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == ArrowStyle.class) {
                return es.arrowStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == HandleStyle.class) {
                return es.handleStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == LabelPlacer.class) {
                return es.labelPlacer;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == PathPainter.class) {
                return es.pathPainter;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == PathCalculator.class) {
                return es.pathCalculator;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == ArrowPainter.class) {
                return es.arrowPainter;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == PortStyle.class) {
                return es.portStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == EdgeLabelPainter.class) {
                return es.edgeLabelPainter;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == EdgePainter.class) {
                return es.edgePainter;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == BendHandler.class) {
                return es.bendHandler;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == EdgeHandler.class) {
                return es.edgeHandler;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == SelectionStyle.class) {
                return es.selectionStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == ColorStyle.class) {
                return es.colorStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == FontStyle.class) {
                return es.fontStyle;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        try {
            if (type == LayoutStrategy.class) {
                return es.layoutStrategy;
            }
            return null;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
    
    EdgeStyle getDefaultStyle() {
        return defaultStyle;
    }
    
    /**
     * Makes the named style the model's style; an unknown key throws IllegalArgumentException.
     */
    public void apply(GraphModel model, String key) {
        EdgeStyle es = (EdgeStyle) styles.get(key);
        try {
            try {
                if (es == null) {
                    throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
            try {
                // When the model already has this style nothing happens: the color style is not
                // reapplied and the model is not invalidated.
                if (GraphModel.getStyle(model) != es) {
                    try {
                        GraphModel.setStyle(model, es);
                        try {
                            // The color style is applied only when the style has one, and before
                            // the model is invalidated.
                            if (GraphModel.getStyle(model).colorStyle != null) {
                                GraphModel.getStyle(model).colorStyle.apply(model);
                            }
                        } catch (IllegalArgumentException e) {
                            throw e;
                        }
                        model.invalidate();
                        if (NodeRealizer.enabled) {
                            throw new IllegalArgumentException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw e;
                    }
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
    
    /**
     * The returned set cannot be modified, and keys that are later registered or removed show up
     * in it.
     */
    public Set getStyleNames() {
        return styleNames;
    }
    
    /**
     * Removing a key that was never registered does nothing.
     */
    public void remove(String key) {
        styles.remove(key);
    }
    
    StyleRegistry(StyleLoader styleLoader) {
        this();
    }
}
