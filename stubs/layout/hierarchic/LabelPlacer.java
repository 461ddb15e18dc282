package layout.hierarchic;

import diagram.base.Node;
import diagram.layout.LayoutGraph;

/**
 * Stand-in: LayerPlacer asks this label placer for labels at nodes and edges, but nothing in the code
 * says where labels come from or how they are placed. It knows no labels, so every phase passes through.
 */
class LabelPlacer {
    LabelPlacer(LayoutGraph graph, LayerPlacer placer) {
    }

    void setMinDistance(double minDistance) {
    }

    void setLayerGap(double layerGap) {
    }

    void apply() {
    }

    void collect() {
    }

    void prepare() {
    }

    boolean hasLabels(Node node) {
        return false;
    }

    NodeSides getLabelSides(Node node) {
        return null;
    }

    void placeLabels(Node node) {
    }

    void placeAll() {
    }

    void dispose() {
    }
}
