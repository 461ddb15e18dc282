package layout.hierarchic;

import diagram.base.DataProvider;
import diagram.base.EdgeList;
import diagram.base.EdgeMap;
import diagram.base.IndexMap;
import diagram.base.ItemList;
import diagram.base.Node;
import diagram.layout.LayoutGraph;

/**
 * Stand-in: LayerPlacer hands each phase to this node layouter, but nothing in the code says what it
 * handles (no node kind, key or data reaches it). It passes everything through: layers and ports stay as
 * they are, and no node has sides of its own.
 */
class NodeLayouter {
    NodeLayouter(LayoutGraph graph, IndexMap kinds, IndexMap layerIds, ItemList layers, IndexMap partners,
                 EdgeMap reversed, EdgeMap sourcePorts, EdgeMap targetPorts) {
    }

    void setAutoLayering(boolean autoLayering) {
    }

    void setOrderData(IndexMap layerIds, DataProvider positions, EdgeMap pairs, DataProvider orderPositions) {
    }

    void setMinDistance(double minDistance) {
    }

    void setLayerGap(double layerGap) {
    }

    void updatePorts() {
    }

    int prepare(int layerCount) {
        return layerCount;
    }

    void prepareLabels(ItemList layers) {
    }

    void prepareLayers(ItemList layers) {
    }

    boolean hasSides(Node node) {
        return false;
    }

    NodeSides getSides(Node node) {
        return null;
    }

    void applySides(Node node, ExtendedNodeSides sides) {
    }

    void beginPlacement(ItemList layers) {
    }

    void finishPlacement() {
    }

    void endPlacement(ItemList layers) {
    }

    EdgeList getEdges() {
        return new EdgeList();
    }

    void dispose() {
    }
}
