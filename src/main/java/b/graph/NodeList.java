package b.graph;

/**
 * A list of nodes.
 */
public class NodeList extends graph.base.NodeList {
    /** The first node, or null when the list is empty. */
    public Node firstNode() {
        return (Node) peekFirst();
    }
}
