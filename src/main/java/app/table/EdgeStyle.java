package app.table;

/**
 * A named edge style: one part per interface type; parts not given stay null.
 */
class EdgeStyle {
    final String name;
    NodeStyle nodeStyle;
    ArrowStyle arrowStyle;
    HandleStyle handleStyle;
    LabelPlacer labelPlacer;
    PathPainter pathPainter;
    PathCalculator pathCalculator;
    ArrowPainter arrowPainter;
    PortStyle portStyle;
    EdgeLabelPainter edgeLabelPainter;
    EdgePainter edgePainter;
    BendHandler bendHandler;
    EdgeHandler edgeHandler;
    SelectionStyle selectionStyle;
    ColorStyle colorStyle;
    FontStyle fontStyle;
    LayoutStrategy layoutStrategy;

    EdgeStyle(String name) {
        this.name = name;
    }
}
