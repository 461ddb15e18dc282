package graph.base;

import java.util.LinkedList;

/**
 * A list of nodes; {@link #pop()} takes the head.
 */
public class NodeList extends LinkedList<Node> {
}
