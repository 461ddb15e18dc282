package routing.reroute;

import graph.base.Node;

/**
 * A node in the routing graph, known by its id.
 */
class RoutedNode extends Node {
    private final Object id;

    RoutedNode(Object id) {
        this.id = id;
    }

    Object getId() {
        return id;
    }
}
