package layout.hierarchic;

import diagram.base.IndexMap;
import diagram.base.ListCell;
import diagram.base.NodeList;
import diagram.layout.LayoutGraph;

/**
 * The kinds of helper nodes, kept in a node map, and the kind of a whole layer.
 */
final class NodeKinds {
    static final Object DUMMY = "DUMMY";
    static final Object COMPACT = "COMPACT";
    static final Object LABELED = "LABELED";

    private NodeKinds() {
    }

    static IndexMap createMap(LayoutGraph graph) {
        return graph.createNodeMap();
    }

    /** LABELED if a node of the layer is labeled, COMPACT if all its nodes are compact, otherwise null. */
    static Object layerKind(NodeList layer, IndexMap kinds) {
        boolean compact = true;
        for (ListCell cell = layer.firstCell(); cell != null; cell = cell.succ()) {
            Object kind = kinds.get(cell.getInfo());
            if (kind == LABELED) {
                return LABELED;
            }
            compact &= kind == COMPACT;
        }
        return compact ? COMPACT : null;
    }
}
