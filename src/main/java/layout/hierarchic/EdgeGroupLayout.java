package layout.hierarchic;

import diagram.base.DataProvider;
import diagram.base.Edge;
import diagram.base.EdgeMap;
import diagram.base.IndexMap;
import diagram.base.ItemList;
import diagram.base.ListCell;
import diagram.base.Node;
import diagram.base.NodeList;
import diagram.geom.Position;
import diagram.layout.EdgeLayout;
import diagram.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Edge groups of a layered drawing. Below a layer whose out-edges hold source groups it adds a source
 * group layer, and above the next layer, if they hold target groups, a target group layer. Each edge
 * between the two layers then runs through one node of every added layer: the group node of its group at
 * that end (one per node and group), or a pass-through node of its own. {@link #cleanUp} joins the parts
 * again, the points where they met becoming bends, and removes the added nodes.
 */
class EdgeGroupLayout {
    private final LayoutGraph graph;
    private final IndexMap layerIds;
    private final EdgeMap sourceGroups;
    private final EdgeMap targetGroups;
    private final EdgeMap targetPorts;
    private final Set<Integer> sourceGroupLayers = new HashSet<>();
    private final Set<Integer> targetGroupLayers = new HashSet<>();
    private final Map<Node, Object> groups = new HashMap<>();
    private final Map<Edge, List<Edge>> chains = new LinkedHashMap<>();
    private final List<Node> added = new ArrayList<>();

    EdgeGroupLayout(LayoutGraph graph, IndexMap layerIds, ItemList layers, IndexMap partners,
                    EdgeMap sourceGroups, EdgeMap targetGroups, EdgeMap sourcePorts, EdgeMap targetPorts) {
        this.graph = graph;
        this.layerIds = layerIds;
        this.sourceGroups = sourceGroups;
        this.targetGroups = targetGroups;
        this.targetPorts = targetPorts;
    }

    /** The added layers are built in the order of the layers around them, so no order data is needed. */
    void setOrderData(IndexMap layerIds, DataProvider positions, EdgeMap pairs, DataProvider orderPositions) {
    }

    /**
     * Adds the group layers to the layers (lists of nodes, in order) and gives every node the index of its
     * layer among them.
     */
    void splitLayers(ItemList layers) {
        Map<Object, Integer> position = new HashMap<>();
        for (ListCell layer = layers.firstCell(); layer != null; layer = layer.succ()) {
            int index = 0;
            for (ListCell cell = ((NodeList) layer.getInfo()).firstCell(); cell != null; cell = cell.succ()) {
                position.put(cell.getInfo(), index++);
            }
        }
        Set<Object> sourceLists = new HashSet<>();
        Set<Object> targetLists = new HashSet<>();
        for (ListCell layer = layers.firstCell(); layer != null; layer = layer.succ()) {
            List<Edge> edges = new ArrayList<>();
            boolean bySource = false;
            boolean byTarget = false;
            for (ListCell cell = ((NodeList) layer.getInfo()).firstCell(); cell != null; cell = cell.succ()) {
                List<Edge> out = new ArrayList<>();
                for (Edge edge = ((Node) cell.getInfo()).firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    out.add(edge);
                    bySource |= sourceGroups.get(edge) != null;
                    byTarget |= targetGroups.get(edge) != null;
                }
                out.sort(Comparator.comparing(edge -> position.get(edge.target())));
                edges.addAll(out);
            }
            // the source split moves the targets on, so they are read before it
            Map<Edge, Node> targets = new HashMap<>();
            edges.forEach(edge -> targets.put(edge, edge.target()));
            if (bySource) {
                layer = layers.insertAfter(split(edges, sourceGroups, true), layer);
                sourceLists.add(layer.getInfo());
            }
            if (byTarget) {
                edges.sort(Comparator.comparing(edge -> position.get(targets.get(edge))));
                layer = layers.insertAfter(split(edges, targetGroups, false), layer);
                targetLists.add(layer.getInfo());
            }
        }
        int index = 0;
        for (ListCell layer = layers.firstCell(); layer != null; layer = layer.succ(), index++) {
            for (ListCell cell = ((NodeList) layer.getInfo()).firstCell(); cell != null; cell = cell.succ()) {
                layerIds.set(cell.getInfo(), index);
            }
            if (sourceLists.contains(layer.getInfo())) {
                sourceGroupLayers.add(index);
            } else if (targetLists.contains(layer.getInfo())) {
                targetGroupLayers.add(index);
            }
        }
    }

    /** Splits the last part of each edge at a node of a new layer, which it returns. */
    private NodeList split(List<Edge> edges, EdgeMap keys, boolean atSource) {
        NodeList layer = new NodeList();
        Map<List<Object>, Node> groupNodes = new HashMap<>();
        for (Edge edge : edges) {
            List<Edge> chain = chains.computeIfAbsent(edge, first -> new ArrayList<>(List.of(first)));
            Edge last = chain.get(chain.size() - 1);
            Node target = last.target();
            Object key = keys.get(edge);
            List<Object> group = key == null ? null : List.of(atSource ? edge.source() : target, key);
            Node node = group == null ? null : groupNodes.get(group);
            if (node == null) {
                node = graph.createNode();
                layer.add(node);
                added.add(node);
                if (group != null) {
                    groupNodes.put(group, node);
                    groups.put(node, key);
                }
            }
            graph.changeEdge(last, last.source(), node);
            Edge next = graph.createEdge(node, target);
            // the target end, with its point and constraint, moves on to the new last part
            graph.setTargetPointRel(next, graph.getTargetPointRel(last));
            graph.setTargetPointRel(last, Position.ORIGIN);
            targetPorts.set(next, targetPorts.get(last));
            targetPorts.set(last, null);
            chain.add(next);
        }
        return layer;
    }

    /** splitLayers builds the group layers in their order already; nothing is left to prepare. */
    void prepareLayers(ItemList layers) {
    }

    boolean hasGroups() {
        return !added.isEmpty();
    }

    Set<Integer> getSourceGroupLayers() {
        return sourceGroupLayers;
    }

    Set<Integer> getTargetGroupLayers() {
        return targetGroupLayers;
    }

    /** The group of a group node; null for a pass-through node. */
    Object getGroup(Node node) {
        return groups.get(node);
    }

    void cleanUp() {
        for (List<Edge> chain : chains.values()) {
            join(graph, chain);
        }
        for (Node node : added) {
            graph.removeNode(node);
        }
        chains.clear();
        added.clear();
    }

    void dispose() {
        groups.clear();
    }

    /**
     * Joins the parts of a split edge, in order from source to target, into the first part: the points
     * where the parts met become bends. The nodes between the parts stay for the caller to remove.
     */
    static void join(LayoutGraph graph, List<Edge> parts) {
        Edge first = parts.get(0);
        Edge last = parts.get(parts.size() - 1);
        List<Position> points = new ArrayList<>();
        for (Edge part : parts) {
            if (part != first) {
                addPoint(points, graph.getSourcePointAbs(part));
            }
            EdgeLayout layout = graph.getEdgeLayout(part);
            for (int i = 0; i < layout.pointCount(); i++) {
                addPoint(points, layout.getPoint(i));
            }
            if (part != last) {
                addPoint(points, graph.getTargetPointAbs(part));
            }
        }
        Position end = graph.getTargetPointRel(last);
        graph.changeEdge(first, first.source(), last.target());
        graph.setTargetPointRel(first, end);
        EdgeLayout layout = graph.getEdgeLayout(first);
        layout.clearPoints();
        for (Position point : points) {
            layout.addPoint(point.x, point.y);
        }
    }

    private static void addPoint(List<Position> points, Position point) {
        Position previous = points.isEmpty() ? null : points.get(points.size() - 1);
        if (previous == null || previous.x != point.x || previous.y != point.y) {
            points.add(point);
        }
    }
}
