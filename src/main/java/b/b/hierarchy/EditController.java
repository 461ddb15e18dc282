package b.b.hierarchy;

import b.graph.Node;
import b.graph.NodeList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parent of each node in a node hierarchy; a node without one answers null.
 */
public class EditController {
    private final Map<Node, Node> parents = new HashMap<>();

    public Node getParentNode(Node node) {
        return parents.get(node);
    }

    /** Makes parent the parent of every node of the list. */
    public void setParentNode(NodeList nodes, Node parent) {
        for (Object node : nodes) {
            parents.put((Node) node, parent);
        }
    }
}
