package b.graph;

import graph.base.NodeList;

/**
 * A list of nodes.
 */
public class NodeList2 extends NodeList {
    /** The first node, or null when the list is empty. */
    public Node2 firstNode() {
        return (Node2) peekFirst();
    }
}
