package app.table;

import app.graph.Edge;
import app.graph.Node;

/**
 * Collects what a level-by-level walk over a graph reaches: start nodes, nodes reached at a level,
 * and the edges seen, until the walk ends a level.
 */
interface NodeCollector {
    void onStart(int level);

    boolean collectEdges(int level);

    void recordEdge(Node source, Edge edge, Node target, int level);

    boolean addTarget(Node node, Edge edge, Node target, int level);

    void addNode(Node node);
}
