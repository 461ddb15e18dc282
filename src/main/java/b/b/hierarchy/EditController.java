package b.b.hierarchy;

import b.graph.Node2;
import b.graph.NodeList2;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parent of each node in a node hierarchy; a node without one answers null.
 */
public class EditController {
    private final Map<Node2, Node2> parents = new HashMap<>();

    public Node2 getParentNode(Node2 node) {
        return parents.get(node);
    }

    /** Makes parent the parent of every node of the list. */
    public void setParentNode(NodeList2 nodes, Node2 parent) {
        for (Object node : nodes) {
            parents.put((Node2) node, parent);
        }
    }
}
