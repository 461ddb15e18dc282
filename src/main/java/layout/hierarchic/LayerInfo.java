package layout.hierarchic;

import diagram.base.NodeList;

/**
 * A layer while its coordinates are placed: its nodes, its tallest node, its extent with the room its
 * ports need, and extra room above and below it.
 */
class LayerInfo {
    final NodeList nodes;
    double maxHeight;
    double top;
    double bottom;
    double topMargin;
    double bottomMargin;

    LayerInfo(NodeList nodes) {
        this.nodes = nodes;
    }
}
