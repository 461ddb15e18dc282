/*
 * Extends the graph core with diagram node and edge types, data providers under keys, and geometry
 * records per node and edge. getNodeLayout and getEdgeLayout create a record on first use, so
 * geometry reads never return null. Edge end points are stored relative to their nodes' centres.
 * The absolute accessors convert them with the node's box at call time.
 */
package diagram.layout;

import diagram.base.DataProvider;
import diagram.base.Edge;
import diagram.base.EdgeCursor;
import diagram.base.EdgeMap;
import diagram.base.IndexMap;
import diagram.base.NodeCursor;
import diagram.geom.Position;
import graph.base.DataMap;
import graph.base.Graph;
import graph.base.ListCursor;
import graph.base.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph with its drawing: every node has a box, every edge its end points (relative to the centres of
 * its end nodes) and bends. Data providers are registered under keys; maps hold values per node or edge.
 */
public class LayoutGraph extends Graph {
    private final Map<Object, DataProvider> providers = new HashMap<>();
    /**
     * Filled lazily by getNodeLayout; removing a node from the graph leaves its entry here.
     */
    private final Map<Node, NodeLayout> nodeLayouts = new HashMap<>();
    private final Map<graph.base.Edge, EdgeLayout> edgeLayouts = new HashMap<>();

    /**
     * The core createNode calls this, so every node made here is a diagram node and the casts in
     * createNode and the cursors hold.
     */
    @Override
    protected diagram.base.Node newNode() {
        return new diagram.base.Node();
    }

    @Override
    protected Edge newEdge() {
        return new Edge();
    }

    @Override
    public diagram.base.Node createNode() {
        return (diagram.base.Node) super.createNode();
    }

    @Override
    public Edge createEdge(Node source, Node target) {
        return (Edge) super.createEdge(source, target);
    }

    /**
     * The cursor walks a snapshot array, so adding or removing nodes during a walk does not change
     * what it yields.
     */
    @Override
    public NodeCursor nodes() {
        return new Items(nodeArray());
    }

    @Override
    public EdgeCursor edges() {
        return new Items(edgeArray());
    }

    public DataProvider getDataProvider(Object key) {
        return providers.get(key);
    }

    /** Registers the provider under the key, in place of one registered before. */
    public void addDataProvider(Object key, DataProvider provider) {
        providers.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    /**
     * Node and edge maps are both DataMap underneath, keyed by the element, so an absent element
     * reads as null, 0 or false.
     */
    public IndexMap createNodeMap() {
        return new LayoutMap();
    }

    public EdgeMap createEdgeMap() {
        return new LayoutMap();
    }

    /** Maps hold nothing of the graph, so there is nothing to release. */
    public void disposeNodeMap(IndexMap map) {
    }

    public void disposeEdgeMap(EdgeMap map) {
    }

    /**
     * A node never sized or placed gets a zero box at (0, 0); a new edge record has both ends at
     * the node centres and no bends.
     */
    public NodeLayout getNodeLayout(Node node) {
        return nodeLayouts.computeIfAbsent(node, key -> new NodeLayout());
    }

    public EdgeLayout getEdgeLayout(graph.base.Edge edge) {
        return edgeLayouts.computeIfAbsent(edge, key -> new EdgeLayout());
    }

    /**
     * Keeps the top-left corner, so the centre moves by half the change in size.
     */
    public void setSize(Node node, double width, double height) {
        NodeLayout layout = getNodeLayout(node);
        layout.width = width;
        layout.height = height;
    }

    public double getCenterX(Node node) {
        NodeLayout layout = getNodeLayout(node);
        return layout.x + layout.width / 2;
    }

    public void setCenter(Node node, double x, double y) {
        NodeLayout layout = getNodeLayout(node);
        // Uses the current size, so set the size first; centring a 40 by 20 box on (100, 50) puts
        // its corner at (80, 40).
        layout.setLocation(x - layout.width / 2, y - layout.height / 2);
    }

    public Position getSourcePointRel(Edge edge) {
        return getEdgeLayout(edge).source;
    }

    public void setSourcePointRel(Edge edge, Position point) {
        getEdgeLayout(edge).source = point;
    }

    public Position getTargetPointRel(Edge edge) {
        return getEdgeLayout(edge).target;
    }

    public void setTargetPointRel(Edge edge, Position point) {
        getEdgeLayout(edge).target = point;
    }

    public Position getSourcePointAbs(Edge edge) {
        // Because the end is stored relative to the centre, it follows the node when the node
        // moves.
        return absolute(edge.source(), getSourcePointRel(edge));
    }

    public void setSourcePointAbs(Edge edge, Position point) {
        setSourcePointRel(edge, relative(edge.source(), point));
    }

    public Position getTargetPointAbs(Edge edge) {
        return absolute(edge.target(), getTargetPointRel(edge));
    }

    public void setTargetPointAbs(Edge edge, Position point) {
        setTargetPointRel(edge, relative(edge.target(), point));
    }

    /** Takes the edge out of the graph; {@link #reInsertEdge} puts it back. */
    public void hideEdge(Edge edge) {
        // The edge's record stays in edgeLayouts, so after reInsertEdge the edge still has its end
        // points and bends.
        removeEdge(edge);
    }

    public void reInsertEdge(Edge edge) {
        reinsertEdge(edge);
    }

    private Position absolute(Node node, Position relative) {
        NodeLayout layout = getNodeLayout(node);
        // Example: a box at (10, 20) sized 40 by 20 has its centre at (30, 30), so relative (5,
        // -10) gives (35, 20); relative reverses this.
        return new Position(layout.x + layout.width / 2 + relative.x, layout.y + layout.height / 2 + relative.y);
    }

    private Position relative(Node node, Position absolute) {
        NodeLayout layout = getNodeLayout(node);
        return new Position(absolute.x - layout.x - layout.width / 2, absolute.y - layout.y - layout.height / 2);
    }

    private static class LayoutMap extends DataMap implements IndexMap, EdgeMap {
    }

    /**
     * One cursor type serves nodes and edges; node() and edge() only cast the current item, so use
     * each on a cursor of that kind.
     */
    private static class Items extends ListCursor implements NodeCursor, EdgeCursor {
        Items(Object[] items) {
            super(items);
        }

        @Override
        public diagram.base.Node node() {
            return (diagram.base.Node) super.node();
        }

        @Override
        public Edge edge() {
            return (Edge) super.edge();
        }
    }
}
