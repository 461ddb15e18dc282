package layout.hierarchic;

import diagram.base.DataProvider;
import diagram.base.Edge;
import diagram.base.EdgeCursor;
import diagram.base.EdgeList;
import diagram.base.EdgeMap;
import diagram.base.IndexMap;
import diagram.base.ItemList;
import diagram.base.ListCell;
import diagram.base.Node;
import diagram.base.NodeCursor;
import diagram.base.NodeList;
import diagram.geom.Position;
import diagram.layout.EdgeLayout;
import diagram.layout.LayoutGraph;
import diagram.layout.LayoutTool;
import diagram.layout.NodeLayout;
import diagram.layout.PortKeys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a layered graph from top to bottom: given each node's layer (0 at the top), it places the nodes
 * and the ports and bends of the edges with {@link LayerPlacer}, whose options it offers. An edge that
 * spans layers runs through dummy nodes that become its bends; an edge pointing upward is drawn reversed
 * and then turned back. Port constraints and edge groups are read under {@link PortKeys}.
 */
public class LayerPlacement {
    private static final Object[] END_KEYS = {
            PortKeys.SOURCE_PORT, PortKeys.TARGET_PORT, PortKeys.SOURCE_GROUP, PortKeys.TARGET_GROUP};
    private boolean compact;
    private boolean orthogonal;
    private boolean sharedBends = true;
    private double minDistance = 20.0;
    private double spacingFactor = 0.5;
    private double layerGap;
    private double labelSpacing;

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setOrthogonal(boolean orthogonal) {
        this.orthogonal = orthogonal;
    }

    public void setSharedBends(boolean sharedBends) {
        this.sharedBends = sharedBends;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setSpacingFactor(double spacingFactor) {
        this.spacingFactor = spacingFactor;
    }

    public void setLayerGap(double layerGap) {
        this.layerGap = layerGap;
    }

    public void setLabelSpacing(double labelSpacing) {
        this.labelSpacing = labelSpacing;
    }

    /** Places the graph; layers gives each node's layer as a number. */
    public void place(LayoutGraph graph, DataProvider layers) {
        // The drawing is made anew; LayerPlacer keeps old bends when ports are given.
        LayoutTool.normalizePaths(graph);
        IndexMap layerIds = graph.createNodeMap();
        int layerCount = 0;
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            int layer = ((Number) layers.get(cursor.node())).intValue();
            layerIds.set(cursor.node(), layer);
            layerCount = Math.max(layerCount, layer + 1);
        }
        EdgeMap reversed = graph.createEdgeMap();
        EdgeList reversedEdges = new EdgeList();
        Map<Edge, List<Edge>> chains = new LinkedHashMap<>();
        List<Node> dummies = new ArrayList<>();
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            Edge edge = cursor.edge();
            int from = layerIds.getInt(edge.source());
            int to = layerIds.getInt(edge.target());
            if (from > to) {
                graph.reverseEdge(edge);
                reversed.setBool(edge, true);
            }
            List<Edge> chain = new ArrayList<>(List.of(edge));
            for (int layer = Math.min(from, to) + 1; layer < Math.max(from, to); layer++) {
                Edge last = chain.get(chain.size() - 1);
                Node target = last.target();
                Node dummy = graph.createNode();
                layerIds.set(dummy, layer);
                dummies.add(dummy);
                graph.changeEdge(last, last.source(), dummy);
                chain.add(graph.createEdge(dummy, target));
            }
            // Until handleReversedEdges swaps them, the points of a reversed edge stand as the user gave
            // them, so the one that moves to the last part is the source point.
            Edge last = chain.get(chain.size() - 1);
            if (last != edge && reversed.getBool(edge)) {
                graph.setSourcePointRel(last, graph.getSourcePointRel(edge));
                graph.setSourcePointRel(edge, Position.ORIGIN);
            } else if (last != edge) {
                graph.setTargetPointRel(last, graph.getTargetPointRel(edge));
                graph.setTargetPointRel(edge, Position.ORIGIN);
            }
            for (Edge part : chain) {
                chains.put(part, chain);
                if (reversed.getBool(edge)) {
                    reversed.setBool(part, true);
                    reversedEdges.add(part);
                }
            }
        }
        // The user's constraints and groups hold for the ends of an edge, which are now the ends of its
        // chain: the providers answer for the part at each end, crosswise for reversed edges as
        // LayerPlacer reads them.
        DataProvider[] userProviders = new DataProvider[END_KEYS.length];
        for (int i = 0; i < END_KEYS.length; i++) {
            DataProvider user = graph.getDataProvider(END_KEYS[i]);
            boolean atSource = i % 2 == 0;
            userProviders[i] = user;
            if (user != null) {
                graph.addDataProvider(END_KEYS[i], part -> {
                    List<Edge> chain = chains.get(part);
                    if (chain == null) {
                        return null;
                    }
                    Edge edge = chain.get(0);
                    Edge holder = atSource != reversed.getBool(edge) ? edge : chain.get(chain.size() - 1);
                    return part == holder ? user.get(edge) : null;
                });
            }
        }

        LayerPlacer placer = new LayerPlacer(graph, layerIds, graph.createNodeMap(), reversed, new ItemList());
        placer.setCompact(compact);
        placer.setOrthogonal(orthogonal);
        placer.setSharedBends(sharedBends);
        placer.setMinDistance(minDistance);
        placer.setSpacingFactor(spacingFactor);
        placer.setLayerGap(layerGap);
        placer.setLabelSpacing(labelSpacing);
        placer.routeEdges();
        placer.handleReversedEdges(0, reversedEdges);
        layerCount = placer.prepareNodeLayout(placer.completePorts(placer.adjustLayerCount(layerCount)));
        NodeList[] lists = new NodeList[layerCount];
        for (int i = 0; i < layerCount; i++) {
            lists[i] = new NodeList();
        }
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            lists[layerIds.getInt(cursor.node())].add(cursor.node());
        }
        lists = placer.prepareLayers(placer.prepareLabels(lists));
        placeNodes(graph, lists);
        placer.placeLayers(lists);
        placer.cleanUpGroups();
        placer.dispose();
        for (int i = 0; i < END_KEYS.length; i++) {
            if (userProviders[i] != null) {
                graph.addDataProvider(END_KEYS[i], userProviders[i]);
            }
        }

        for (Map.Entry<Edge, List<Edge>> entry : chains.entrySet()) {
            if (entry.getValue().get(0) == entry.getKey() && entry.getValue().size() > 1) {
                EdgeGroupLayout.join(graph, entry.getValue());
            }
        }
        for (Node dummy : dummies) {
            graph.removeNode(dummy);
        }
        for (Map.Entry<Edge, List<Edge>> entry : chains.entrySet()) {
            Edge edge = entry.getKey();
            if (entry.getValue().get(0) == edge && reversed.getBool(edge)) {
                graph.reverseEdge(edge);
                Position source = graph.getSourcePointRel(edge);
                graph.setSourcePointRel(edge, graph.getTargetPointRel(edge));
                graph.setTargetPointRel(edge, source);
                EdgeLayout layout = graph.getEdgeLayout(edge);
                List<Position> bends = new ArrayList<>();
                for (int i = layout.pointCount() - 1; i >= 0; i--) {
                    bends.add(layout.getPoint(i));
                }
                layout.clearPoints();
                bends.forEach(bend -> layout.addPoint(bend.x, bend.y));
            }
        }
    }

    /**
     * Stacks the layers, each one's top at the lowest bottom of the one above, and places the nodes of a
     * layer from left to right in its order, minDistance apart plus the room LayerPlacer asks for beside
     * them.
     */
    private void placeNodes(LayoutGraph graph, NodeList[] lists) {
        IndexMap left = (IndexMap) graph.getDataProvider(CoordinateKeys.LEFT_SPACE);
        IndexMap right = (IndexMap) graph.getDataProvider(CoordinateKeys.RIGHT_SPACE);
        double top = 0.0;
        for (NodeList layer : lists) {
            double x = 0.0;
            double bottom = top;
            for (ListCell cell = layer.firstCell(); cell != null; cell = cell.succ()) {
                NodeLayout box = graph.getNodeLayout((Node) cell.getInfo());
                x += left.getDouble(cell.getInfo());
                box.setLocation(x, top);
                x += box.getWidth() + right.getDouble(cell.getInfo()) + minDistance;
                bottom = Math.max(bottom, top + box.getHeight());
            }
            top = bottom;
        }
    }
}
