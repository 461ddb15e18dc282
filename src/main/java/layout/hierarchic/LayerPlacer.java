/*
 * Computes port positions on node sides and the vertical spacing between the layers of a layered
 * drawing, working on a LayoutGraph whose layer index per node is held in indexMap. The
 * constructor replaces the graph's source and target port providers with private edge maps, and
 * restorePorts, called from dispose, puts the user's providers back. prepareLayers sorts each
 * node's edges, sorts them into side segments, computes port offsets and the space reserved around
 * each node, and moves edges that leave a node sideways onto small port nodes placed beside it in
 * the same layer. placeLayers then shifts the layers downwards, routes edges on horizontal tracks
 * between layers in compact mode or around group layers, reattaches the moved edges with extra
 * bends, and writes all collected bends to the edge layouts. NodeLayouter, LabelPlacer and
 * EdgeGroupLayout share the port maps and are driven from these steps, and placeLayers reads state
 * that only prepareLayers creates.
 */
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
import diagram.layout.PortConstraint;
import diagram.layout.PortKeys;
import diagram.layout.routing.TrackAssigner;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Assigns port positions and vertical coordinates to the layers of a hierarchic layout.
 */
class LayerPlacer {
    /**
     * Built from four zeros and read for any node that has no label sides or no box sides, so the
     * port loop can always address all nine segments of a side without null checks.
     */
    private static NodeSides EMPTY_SIDES = new NodeSides(0.0, 0.0, 0.0, 0.0);
    private LayoutGraph graph;
    /**
     * Layer index per node, read as an int in countLayers; every port node made in placeEdgePorts
     * gets its real node's entry copied, so it lands in the same layer.
     */
    private IndexMap indexMap;
    /**
     * Holds an Edge or null per node. A non-null entry makes completePartnerPorts copy constraints
     * from that edge, and makes placeEdgePorts measure the node but skip its side handling.
     */
    private IndexMap partnerMap;
    /**
     * Boolean per edge; a set entry makes countLayers store the edge's group keys crosswise and is
     * why handleReversedEdges receives the reversed edges.
     */
    private EdgeMap reversed;
    private IndexMap layerOrder;
    private DataProvider portOrder;
    private EdgeMap edgePairs;
    private DataProvider orderPositions;
    /**
     * When true, all out-edges of one group node, or all in-edges of one target group node, are
     * added to the track assigner under a single fresh key object.
     */
    private boolean sharedBends = true;
    private boolean hasPorts;
    private boolean hasEdgeGroups;
    /**
     * One LayerInfo per layer, built in placeEdgePorts. assignCoordinates removes the group layers
     * from it while it walks the list.
     */
    private ItemList placedLayers;
    /**
     * Makes assignCoordinates route edges on horizontal tracks between every pair of real layers,
     * and suppresses the vertical stub bends added when edges are reconnected.
     */
    private boolean compact = false;
    /**
     * Base spacing unit: the distance between neighbouring horizontal tracks, the end margin of
     * side segments and the step for the extra side space per box weight.
     */
    private double minDistance = 20.0;
    /**
     * Share of one edge spacing that is left free at each end of a side; edgeSpacing divides the
     * side length by (edges − 1 + 2 × this value).
     */
    private double spacingFactor = 0.5;
    private NodeLayouter nodeLayout;
    private LabelPlacer labelPlacer;
    private EdgeGroupLayout groupLayout;
    /**
     * Free space to the left of each node. Between createCoordinateMaps and disposeCoordinateMaps
     * it is published under CoordinateKeys.LEFT_SPACE; coordB is published under RIGHT_SPACE.
     */
    private IndexMap coordA;
    private IndexMap coordB;
    /**
     * Space reserved above each node for its ports and labels. assignCoordinates subtracts it from
     * node tops to find a layer's top, and coordD adds the space below to find its bottom.
     */
    private IndexMap coordC;
    private IndexMap coordD;
    /**
     * Maps each port node created by placeEdgePorts to the real node its edge was taken from. A
     * non-null entry is how the later loops recognise and skip port nodes.
     */
    private IndexMap keyMap;
    /**
     * The user's source and target port providers found when ports were set up; restorePorts
     * registers them again under the same keys.
     */
    private DataProvider topPortsSaved;
    private DataProvider bottomPortsSaved;
    /**
     * Private source and target constraints per edge, registered under the PortKeys so that this
     * class and the helpers read the same values, including those changed by handleReversedEdges
     * and completePartnerPorts.
     */
    private EdgeMap topPorts;
    private EdgeMap bottomPorts;
    /**
     * Edge to ItemList of bend Positions. It is filled only while assignCoordinates runs and
     * written to the edge layouts at its end, after every port node is gone.
     */
    private Map edgeMap;
    private DataProvider topOrder;
    private DataProvider bottomOrder;
    /**
     * Group keys per edge aligned with the edge's current direction; countLayers fills them and
     * EdgeGroupLayout receives them at construction.
     */
    private EdgeMap sourceGroups;
    private EdgeMap targetGroups;
    /**
     * Kind per node. Port nodes get NodeKinds.DUMMY, and NodeKinds.layerKind reads this map to
     * choose the gap between two layers.
     */
    private IndexMap nodeKinds;
    /**
     * NodeSides per real node without a partner entry, holding that node's edges sorted into the
     * start, center and end segments of its four sides.
     */
    private IndexMap nodeStates;
    /**
     * Source point relative to the node, saved before a source end is moved to a port node; it is
     * restored only for edges with a strong source constraint. savedPosAlt does the same for
     * target ends.
     */
    private EdgeMap savedPos;
    private EdgeMap savedPosAlt;
    private ItemList layerList;
    /**
     * When true, an edge with no side or with any side gets a side chosen from the sides of its
     * neighbouring edges in placeEdgePorts.
     */
    private boolean orthogonal = false;
    private boolean autoLayering = true;
    /**
     * Returned by getSourceConstraint for every edge while no private port maps exist;
     * FALLBACK_SIDE plays the same part for getTargetConstraint.
     */
    private static final PortConstraint DEFAULT_SIDE = PortConstraint.create((byte) 2);
    private static final PortConstraint FALLBACK_SIDE = PortConstraint.create((byte) 1);
    /**
     * Vertical gap used for segment margins and for the room between labeled layers; it stays zero
     * until setLayerGap is called.
     */
    private double layerGap;
    private double labelSpacing;

    public LayerPlacer(
            final LayoutGraph graph,
            final IndexMap indices,
            final IndexMap partners,
            final EdgeMap reversed,
            final ItemList layers) {
        this.graph = graph;
        layerList = layers;
        this.indexMap = indices;
        partnerMap = partners;
        this.reversed = reversed;
        // The kind map is created before the helpers, because NodeLayouter receives it and port
        // nodes are tagged in it later.
        nodeKinds = NodeKinds.createMap(graph);
        // hasPorts is set when either port key has a provider. Without one, routeEdges,
        // handleReversedEdges and completePartnerPorts skip their port work.
        hasPorts = graph.getDataProvider(PortKeys.SOURCE_PORT) != null
                || graph.getDataProvider(PortKeys.TARGET_PORT) != null;
        hasEdgeGroups = graph.getDataProvider(PortKeys.SOURCE_GROUP) != null
                || graph.getDataProvider(PortKeys.TARGET_GROUP) != null;
        // EdgeGroupLayout also receives the port maps, so they are set up for edge groups as well.
        // With neither ports nor groups, topPorts and bottomPorts stay null and the constraint
        // getters return the fixed defaults.
        if (hasPorts || hasEdgeGroups) {
            initPorts();
        }
        // The group maps start empty; countLayers fills them when adjustLayerCount runs.
        if (hasEdgeGroups) {
            sourceGroups = graph.createEdgeMap();
            targetGroups = graph.createEdgeMap();
            groupLayout = new EdgeGroupLayout(graph, indices, layers, partners,
                    sourceGroups, targetGroups, topPorts, bottomPorts);
        }
        // Built after initPorts so it receives the port maps; the next line pushes the current
        // autoLayering value, which defaults to true.
        nodeLayout = new NodeLayouter(graph, nodeKinds, indices, layers, partners, reversed, topPorts, bottomPorts);
        nodeLayout.setAutoLayering(autoLayering);
        labelPlacer = new LabelPlacer(graph, this);
    }

    public void setOrthogonal(final boolean orthogonal) {
        this.orthogonal = orthogonal;
    }

    public void setAutoLayering(final boolean autoLayering) {
        this.autoLayering = autoLayering;
        // Forwarded so NodeLayouter uses the same flag. Calling this after dispose throws, because
        // nodeLayout is null then.
        nodeLayout.setAutoLayering(autoLayering);
    }

    public void setOrderData(
            final IndexMap layerIndices,
            final DataProvider positions,
            final EdgeMap targetNodePairs,
            final DataProvider orderPositions) {
        // The order data is stored and passed on unchanged to each helper that exists; groupLayout
        // exists only when edge groups were found at construction.
        this.layerOrder = layerIndices;
        this.edgePairs = targetNodePairs;
        portOrder = positions;
        this.orderPositions = orderPositions;
        if (groupLayout != null) {
            groupLayout.setOrderData(
                    layerIndices, positions, targetNodePairs, orderPositions);
        }
        if (nodeLayout != null) {
            nodeLayout.setOrderData(layerIndices, positions,
                    targetNodePairs, orderPositions);
        }
    }

    public void setSpacingFactor(final double spacingFactor) {
        // With the default 0.5 the first and last ports sit half an edge spacing in from the side
        // ends; with 1.0 a full spacing is left at each end.
        this.spacingFactor = spacingFactor;
    }

    /**
     * @param minDistance the minDistance to set
     */
    public void setMinDistance(final double minDistance) {
        // Forwarded to NodeLayouter and LabelPlacer so segment margins and label spacing use the
        // same unit as the tracks here.
        this.minDistance = minDistance;
        nodeLayout.setMinDistance(minDistance);
        labelPlacer.setMinDistance(minDistance);
    }

    /**
     * @return the minDistance
     */
    public double getMinDistance() {
        return minDistance;
    }

    /**
     * @param compact the compact to set
     */
    public void setCompact(final boolean compact) {
        this.compact = compact;
    }

    /**
     * @return the compact
     */
    public boolean isCompact() {
        return compact;
    }

    /**
     * Resets the end points of edges without strong port constraints, then places the labels.
     */
    public void routeEdges() {
        // With ports, each end whose constraint is missing or weak is reset to the relative
        // origin, while ends with a strong constraint keep their point. Without ports, paths are
        // normalized instead. Labels are placed in both cases.
        if (hasPorts) {
            for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
                Edge edge = cursor.edge();
                PortConstraint side = getSourceConstraint(edge);
                if (side == null || !side.isStrong()) {
                    graph.setSourcePointRel(edge, Position.ORIGIN);
                }
                side = getTargetConstraint(edge);
                if (side == null || !side.isStrong()) {
                    graph.setTargetPointRel(edge, Position.ORIGIN);
                }
            }
            labelPlacer.apply();
            return;
        }
        LayoutTool.normalizePaths(graph);
        labelPlacer.apply();
    }

    /**
     * Swaps end points and port constraints of the given reversed edges.
     */
    public int handleReversedEdges(final int swapCount, final EdgeList reversedEdges) {
        // For each reversed edge the relative end points are swapped, and the private constraints
        // are taken crosswise from the user's providers: topPorts gets the user's target value and
        // bottomPorts the source value. Where a user provider is absent, the private value becomes
        // null.
        if (hasPorts) {
            for (ListCell element = reversedEdges.firstCell(); element != null; element = element.succ()) {
                Edge edge = (Edge) element.getInfo();
                Position saved = graph.getSourcePointRel(edge);
                graph.setSourcePointRel(edge, graph.getTargetPointRel(edge));
                graph.setTargetPointRel(edge, saved);
                if (topPorts != null && bottomPorts != null) {
                    topPorts.set(edge, bottomPortsSaved != null ? bottomPortsSaved.get(edge) : null);
                    bottomPorts.set(edge, topPortsSaved != null ? topPortsSaved.get(edge) : null);
                }
            }
        }
        // Called whether or not ports exist; the swap count passes through unchanged.
        nodeLayout.updatePorts();
        return swapCount;
    }

    public int adjustLayerCount(final int layerCount) {
        int lCount = layerCount;
        // The count changes only when edge groups exist: countLayers adds the layers that
        // splitLayers inserts, so 5 layers with 2 inserted group layers give 7.
        if (groupLayout != null) {
            lCount = countLayers(lCount);
        }
        return lCount;
    }

    public int completePorts(final int layerCount) {
        // Partner edges must carry their constraints before node layout; the layer count passes
        // through unchanged.
        completePartnerPorts();
        return layerCount;
    }

    public int prepareNodeLayout(final int layerCount) {
        return nodeLayout.prepare(layerCount);
    }

    public NodeList[] prepareLabels(final NodeList[] nodeLayers) {
        // NodeLayouter may change the layer list in place, so the result is rebuilt from the
        // ItemList instead of returning the argument.
        ItemList layers = new ItemList(nodeLayers);
        nodeLayout.prepareLabels(layers);
        labelPlacer.collect();
        labelPlacer.prepare();
        labelPlacer.apply();
        return (NodeList[]) layers.toArray(new NodeList[layers.size()]);
    }

    public NodeList[] prepareLayers(final NodeList[] nodeLayers) {
        ItemList layers = new ItemList(nodeLayers);
        // Runs again at this point so that constraints changed since the last call are copied to
        // partner edges before the edges are sorted into sides.
        completePartnerPorts();
        nodeLayout.prepareLayers(layers);
        if (groupLayout != null) {
            groupLayout.prepareLayers(layers);
        }
        // The coordinate maps have to exist before placeEdgePorts, since storeCoordinates skips
        // its writes while they are null. The returned array includes the port nodes inserted
        // beside their nodes.
        createCoordinateMaps();
        placeEdgePorts(layers);
        return (NodeList[]) layers.toArray(new NodeList[layers.size()]);
    }

    public NodeList[] passLayers(final NodeList[] nodeLayers) {
        return nodeLayers;
    }

    public void placeLayers(final NodeList[] nodeLayers) {
        // Works on the state that prepareLayers built: placedLayers, keyMap, nodeStates and the
        // coordinate maps. Disposing the maps afterwards also withdraws LEFT_SPACE and RIGHT_SPACE
        // from the graph.
        assignCoordinates();
        disposeCoordinateMaps();
    }

    public void beforePlacement() {
    }

    public void cleanUpGroups() {
        // Only group layouts that report groups are cleaned up.
        if (groupLayout != null && groupLayout.hasGroups()) {
            groupLayout.cleanUp();
        }
    }

    public void dispose() {
        // Helpers are disposed and dropped first. restorePorts runs while graph is still set,
        // because it needs the graph to swap the user's providers back. After this call any setter
        // that forwards to nodeLayout or labelPlacer throws.
        if (nodeLayout != null) {
            nodeLayout.dispose();
            nodeLayout = null;
        }
        if (labelPlacer != null) {
            labelPlacer.dispose();
            labelPlacer = null;
        }
        if (groupLayout != null) {
            groupLayout.dispose();
            // The group maps were created only together with groupLayout, so they are disposed
            // inside the same check.
            graph.disposeEdgeMap(sourceGroups);
            graph.disposeEdgeMap(targetGroups);
            targetGroups = null;
            sourceGroups = null;
            groupLayout = null;
        }
        if (keyMap != null) {
            graph.disposeNodeMap(keyMap);
            keyMap = null;
        }
        restorePorts();
        indexMap = null;
        layerList = null;
        nodeStates = null;
        keyMap = null;
        savedPos = null;
        savedPosAlt = null;
        placedLayers = null;
        graph = null;
        nodeKinds = null;
        edgePairs = null;
        orderPositions = null;
        layerOrder = null;
        portOrder = null;
    }

    private int countLayers(final int layerCount) {
        // copy the edge group keys, swapped for reversed edges
        DataProvider topSiblings = graph.getDataProvider(PortKeys.SOURCE_GROUP);
        DataProvider bottomSiblings = graph.getDataProvider(PortKeys.TARGET_GROUP);
        // Each edge is visited once; a map gets a value for every edge only when the matching user
        // provider exists.
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            Edge edge = cursor.edge();
            // A set entry in reversed marks a reversed edge. Its group keys are stored crosswise, so
            // sourceGroups follows the edge's current source.
            if (reversed.getBool(edge)) {
                if (topSiblings != null) {
                    targetGroups.set(edge, topSiblings.get(edge));
                }
                if (bottomSiblings != null) {
                    sourceGroups.set(edge, bottomSiblings.get(edge));
                }
            } else {
                if (topSiblings != null) {
                    sourceGroups.set(edge, topSiblings.get(edge));
                }
                if (bottomSiblings != null) {
                    targetGroups.set(edge, bottomSiblings.get(edge));
                }
            }
        }
        // Buckets nodes by layer index. Each index must lie in 0 .. layerCount − 1, otherwise the
        // array access throws.
        NodeList[] nodeLayers = new NodeList[layerCount];
        for (int i = nodeLayers.length - 1; i >= 0; --i) {
            nodeLayers[i] = new NodeList();
        }
        NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            nodeLayers[indexMap.getInt(node)].add(node);
            nodes.next();
        }
        // This method runs only from adjustLayerCount when groupLayout exists. splitLayers may
        // insert layers into the list, and the grown size is the result.
        if (groupLayout != null) {
            // count the additional group layers as well
            ItemList nodeLayerList = new ItemList(nodeLayers);
            groupLayout.splitLayers(nodeLayerList);
            return nodeLayerList.size();
        }
        return nodeLayers.length;
    }

    private void initPorts() {
        // The maps are created only if absent, so a second call keeps the existing maps and their
        // values.
        if (topPorts == null) {
            topPorts = graph.createEdgeMap();
        }
        if (bottomPorts == null) {
            bottomPorts = graph.createEdgeMap();
        }

        // The user's providers must be read before addDataProvider replaces them under the same
        // keys, or they could not be restored later.
        topPortsSaved = graph.getDataProvider(PortKeys.SOURCE_PORT);
        bottomPortsSaved = graph.getDataProvider(PortKeys.TARGET_PORT);
        graph.addDataProvider(PortKeys.SOURCE_PORT, topPorts);
        graph.addDataProvider(PortKeys.TARGET_PORT, bottomPorts);

        // make sure that port constraints are initialized to the values provided by the user
        if (topPortsSaved != null || bottomPortsSaved != null) {
            // Copies each user value into the private map, so the private constraints start equal
            // to the user's and can be changed without touching the user's providers.
            for (EdgeCursor edges = graph.edges();
                 edges.ok(); edges.next()) {
                Edge edge = edges.edge();

                if (topPortsSaved != null) {
                    topPorts.set(edge, topPortsSaved.get(edge));
                }

                if (bottomPortsSaved != null) {
                    bottomPorts.set(edge, bottomPortsSaved.get(edge));
                }
            }
        }
    }

    EdgeMap getTopPorts() {
        // Exposes the private source constraints; the value is null when neither ports nor edge
        // groups exist.
        return topPorts;
    }

    EdgeMap getBottomPorts() {
        return bottomPorts;
    }

    private void restorePorts() {
        // Each key is cleared and, where the user had a provider, that provider is registered
        // again. The private maps are disposed only after being unregistered.
        graph.removeDataProvider(PortKeys.SOURCE_PORT);
        if (topPortsSaved != null) {
            graph.addDataProvider(PortKeys.SOURCE_PORT, topPortsSaved);
            topPortsSaved = null;
        }
        graph.removeDataProvider(PortKeys.TARGET_PORT);
        if (bottomPortsSaved != null) {
            graph.addDataProvider(PortKeys.TARGET_PORT, bottomPortsSaved);
            bottomPortsSaved = null;
        }

        // remove temporarily generated port maps
        if (topPorts != null) {
            graph.disposeEdgeMap(topPorts);
            topPorts = null;
        }
        if (bottomPorts != null) {
            graph.disposeEdgeMap(bottomPorts);
            bottomPorts = null;
        }
    }

    private void completePartnerPorts() {
        // For an edge where exactly one end node has a partner edge, the constraint at the other
        // end is copied from the partner edge when the edge has none. Example: edge e leaves u,
        // u's partner edge p has target constraint T, e has no target constraint, so e gets T.
        // Existing values are never overwritten, and edges whose ends both or neither have
        // partners are left alone.
        if (!hasPorts) {
            return;
        }
        for (EdgeCursor iter = graph.edges(); iter.ok(); iter.next()) {
            Edge edge = iter.edge();
            boolean sourceHasPartner = (partnerMap.get(edge.source()) != null);
            boolean targetHasPartner = (partnerMap.get(edge.target()) != null);

            if (sourceHasPartner && !targetHasPartner) {
                Edge sourcePartner = (Edge) partnerMap.get(edge.source());
                if (bottomPorts.get(edge) == null) {
                    bottomPorts.set(edge, bottomPorts.get(sourcePartner));
                }
            } else if (!sourceHasPartner && targetHasPartner) {
                Edge targetPartner = (Edge) partnerMap.get(edge.target());
                if (topPorts.get(edge) == null) {
                    topPorts.set(edge, topPorts.get(targetPartner));
                }
            }
        }
    }

    private void placeEdgePorts(final ItemList layers) {
        // These maps live until the end of assignCoordinates or until dispose.
        keyMap = graph.createNodeMap();
        nodeStates = graph.createNodeMap();
        savedPos = graph.createEdgeMap();
        savedPosAlt = graph.createEdgeMap();
        EdgeList leftList = new EdgeList();
        EdgeList rightList = new EdgeList();
        placedLayers = new ItemList();
        IndexMap orderId = graph.createNodeMap();
        // The position of each node within its layer is stored as a double, so that port nodes can
        // later get fractional ids between two real nodes.
        for (ListCell layerEntry = layers.firstCell(); layerEntry != null;
             layerEntry = layerEntry.succ()) {
            NodeList layer = (NodeList) layerEntry.getInfo();
            int index = 0;
            for (ListCell nodeEntry = layer.firstCell(); nodeEntry != null;
                 nodeEntry = nodeEntry.succ()) {
                orderId.setDouble(nodeEntry.getInfo(), index++);
            }
        }
        // Plain order comparators are built on the position ids; the byte argument picks the
        // comparison variant. outEdgeOrder and inEdgeOrder combine this object's constraints with
        // them to sort each node's edges.
        Comparator byTarget = new EdgeOrderComparator(orderId, (byte) 0);
        Comparator bySource = new EdgeOrderComparator(orderId, (byte) 1);
        Comparator outEdgeOrder = new OutEdgeComparator(this, byTarget,
                new EdgeOrderComparator(orderId, (byte) 3));
        Comparator inEdgeOrder = new InEdgeComparator(this, bySource,
                new EdgeOrderComparator(orderId, (byte) 4));

        for (ListCell layerEntry = layers.firstCell(); layerEntry != null;
             layerEntry = layerEntry.succ()) {
            NodeList layer = (NodeList) layerEntry.getInfo();

            // A LayerInfo is added for every layer, including group layers, which
            // assignCoordinates removes later.
            LayerInfo layerStruct = new LayerInfo(layer);
            placedLayers.add(layerStruct);
            for (ListCell nodeEntry = layer.firstCell(); nodeEntry != null;
                 nodeEntry = nodeEntry.succ()) {
                Node node = (Node) nodeEntry.getInfo();
                // skip the port nodes created here
                if (keyMap.get(node) != null) {
                    continue;
                }
                NodeLayout bounds = graph.getNodeLayout(node);
                // maxHeight also counts partner nodes, which are measured here but skip all side
                // handling below.
                layerStruct.maxHeight =
                        Math.max(layerStruct.maxHeight, bounds.getHeight());
                if (partnerMap.get(node) != null) {
                    continue;
                }
                // State is created only for nodes without a partner entry; assignCoordinates
                // reconnects edges only for nodes that have a state.
                NodeSides state = new NodeSides(bounds);
                nodeStates.set(node, state);
                // Sorting must come first, because the side assignment below and the reordering
                // depend on the edge order.
                node.sortOutEdges(outEdgeOrder);
                node.sortInEdges(inEdgeOrder);
                // When the last in-edge is free but the first has a strong constraint, the
                // trailing free in-edges are moved one by one to better fitting places in front of
                // them.
                if (node.inDegree() > 1) {
                    Edge left = node.lastInEdge();
                    PortConstraint topDir = getTargetConstraint(left);
                    Edge right = node.firstInEdge();
                    PortConstraint bottomDir = getTargetConstraint(right);
                    if ((topDir == null || !topDir.isStrong())
                            && bottomDir != null && bottomDir.isStrong()) {
                        // left walks back over the trailing run of in-edges that have no strong
                        // constraint; it stops just after the last strong one.
                        Edge iterator = left.prevInEdge();
                        while (iterator != null) {
                            PortConstraint iterDir = getTargetConstraint(iterator);
                            if (iterDir != null && iterDir.isStrong()) {
                                break;
                            }
                            left = iterator;
                            iterator = iterator.prevInEdge();
                        }
                        // For each free edge tmp, the in-edges from the first up to tmp are
                        // scanned. Each edge that bySource orders before tmp lowers edgeCount and
                        // each one ordered after raises it, and splitter becomes the edge after
                        // the prefix with the lowest running count. Example: in-edges s1, s2, f
                        // with s1 before f and s2 after it give counts −1 then 0, so splitter is
                        // s2. If the count never drops below zero, splitter stays the first
                        // in-edge.
                        while (left != null) {
                            int edgeCount = 0;
                            int compCount = 0;
                            Edge splitter = right;
                            iterator = right;
                            while (iterator != left) {
                                int cmp = bySource.compare(iterator, left);
                                if (cmp < 0) {
                                    edgeCount--;
                                    if (edgeCount < compCount) {
                                        compCount = edgeCount;
                                        splitter = iterator.nextInEdge();
                                    }
                                } else if (cmp > 0) {
                                    edgeCount++;
                                }
                                iterator = iterator.nextInEdge();
                            }
                            // left is advanced before the move. Since splitter lies at or before
                            // tmp, tmp only moves forward in the list, so every free edge is
                            // visited once. The source end keeps its neighbour reference.
                            Edge tmp = left;
                            left = left.nextInEdge();
                            if (splitter != tmp) {
                                graph.changeEdge(tmp, tmp.source(), tmp.prevOutEdge(), 0, node, splitter, 1);
                            }
                        }
                    }
                }
                if (node.outDegree() > 1) {
                    Edge left = node.lastOutEdge();
                    PortConstraint topDir = getSourceConstraint(left);
                    Edge right = node.firstOutEdge();
                    PortConstraint bottomDir = getSourceConstraint(right);
                    // Same reordering for out-edges, with byTarget as the order.
                    if ((topDir == null || !topDir.isStrong())
                            && bottomDir != null && bottomDir.isStrong()) {
                        Edge iterator = left.prevOutEdge();
                        while (iterator != null) {
                            PortConstraint iterDir = getSourceConstraint(iterator);
                            if (iterDir != null && iterDir.isStrong()) {
                                break;
                            }
                            left = iterator;
                            iterator = iterator.prevOutEdge();
                        }
                        // Mirrors the in-edge reordering for trailing free out-edges, with the
                        // target end keeping its neighbour reference.
                        while (left != null) {
                            int edgeCount = 0;
                            int compCount = 0;
                            Edge splitter = right;
                            iterator = right;
                            while (iterator != left) {
                                int cmp = byTarget.compare(iterator, left);
                                if (cmp < 0) {
                                    edgeCount--;
                                    if (edgeCount < compCount) {
                                        compCount = edgeCount;
                                        splitter = iterator.nextOutEdge();
                                    }
                                } else if (cmp > 0) {
                                    edgeCount++;
                                }
                                iterator = iterator.nextOutEdge();
                            }
                            Edge tmp = left;
                            left = left.nextOutEdge();
                            if (splitter != tmp) {
                                graph.changeEdge(tmp, node, splitter, 1, tmp.target(), tmp.prevInEdge(), 0);
                            }
                        }
                    }
                }
                // extra lists for edges that leave the node at its left and right side
                leftList.clear();
                rightList.clear();
                // The node's position id; the port nodes made below get ids just left or right of
                // it.
                double nx = orderId.getDouble(node);
                PortConstraint lastSide = null;
                for (Edge outEdge = node.firstOutEdge();
                     outEdge != null;
                     outEdge = outEdge.nextOutEdge()) {
                    PortConstraint side = getSourceConstraint(outEdge);
                    // The chosen side follows the previous edge's side and the next edge with a
                    // constraint. Both indices are rotated by three and compared. With neither
                    // neighbour, prevIndex is (2+3)%4 = 1 and nextIndex (1+3)%4 = 0, which gives
                    // chosen 1, the same byte as DEFAULT_SIDE. With a previous byte 8 and a next
                    // byte 8, both indices are 2, so chosen is 2 and the default case gives byte
                    // 8.
                    if (orthogonal && (side == null || side.isAnySide())) {
                        // choose a side fitting the sides of the neighbouring edges
                        int prevIndex = ((lastSide != null ? sideIndex(lastSide.getSide(), 2) : 2) + 3) % 4;
                        PortConstraint nextSide = null;
                        Edge nextEdge = outEdge.nextOutEdge();
                        while (nextEdge != null && nextSide == null) {
                            nextSide = getSourceConstraint(nextEdge);
                            nextEdge = nextEdge.nextOutEdge();
                        }
                        int nextIndex = ((nextSide != null ? sideIndex(nextSide.getSide(), 1) : 1) + 3) % 4;
                        int chosen;
                        if (prevIndex >= 1 && nextIndex <= 1) {
                            chosen = 1;
                        } else if (prevIndex > 1 && nextIndex > 1) {
                            chosen = Math.min(prevIndex, nextIndex);
                        } else {
                            chosen = Math.max(prevIndex, nextIndex);
                        }
                        switch (chosen) {
                            case 0:
                                side = PortConstraint.create((byte) 4);
                                break;
                            case 1:
                                side = PortConstraint.create((byte) 2);
                                break;
                            case 3:
                                side = PortConstraint.create((byte) 1);
                                break;
                            default:
                                side = PortConstraint.create((byte) 8);
                                break;
                        }
                    }
                    // The chosen or given side becomes the previous side for the next edge.
                    lastSide = side;

                    // Out-edges with no side, any side or south stay attached in the center
                    // segment of side 2. East edges go to the end of side 1 and to rightList; west
                    // and north edges go to side 3 or side 0 and to leftList, to be moved onto
                    // port nodes.
                    if (side == null || side.isAnySide() || side.isSouth()) {
                        state.getCenter(2).edges.addFirst(outEdge);
                    } else if (side.isEast()) {
                        state.getEnd(1).edges.add(outEdge);
                        rightList.addFirst(outEdge);
                    } else if (side.isWest()) {
                        state.getStart(3).edges.addFirst(outEdge);
                        leftList.add(outEdge);
                    } else if (side.isNorth()) {
                        state.getStart(0).edges.addFirst(outEdge);
                        leftList.add(outEdge);
                    }
                }
                // Reset so the first in-edge is not influenced by the last out-edge.
                lastSide = null;
                for (Edge inEdge = node.firstInEdge();
                     inEdge != null;
                     inEdge = inEdge.nextInEdge()) {
                    PortConstraint side = getTargetConstraint(inEdge);
                    if (orthogonal && (side == null || side.isAnySide())) {
                        // Same choice as for out-edges, rotated by two. With neither neighbour,
                        // prevIndex is (2+2)%4 = 0 and nextIndex (1+2)%4 = 3, so chosen is 2 and
                        // the default case gives byte 1, the same as FALLBACK_SIDE. With a
                        // previous byte 4 and a next byte 4, both indices are 3, so chosen is 3
                        // and the result is byte 4 again.
                        int prevIndex = ((lastSide != null ? sideIndex(lastSide.getSide(), 2) : 2) + 2) % 4;
                        PortConstraint nextSide = null;
                        Edge nextEdge = inEdge.nextInEdge();
                        while (nextEdge != null && nextSide == null) {
                            nextSide = getTargetConstraint(nextEdge);
                            nextEdge = nextEdge.nextInEdge();
                        }
                        int nextIndex = ((nextSide != null ? sideIndex(nextSide.getSide(), 1) : 1) + 2) % 4;
                        int chosen;
                        if (prevIndex <= 2 && nextIndex >= 2) {
                            chosen = 2;
                        } else if (prevIndex > 2 && nextIndex > 2) {
                            chosen = Math.min(prevIndex, nextIndex);
                        } else {
                            chosen = Math.max(prevIndex, nextIndex);
                        }
                        switch (chosen) {
                            case 0:
                                side = PortConstraint.create((byte) 2);
                                break;
                            case 1:
                                side = PortConstraint.create((byte) 8);
                                break;
                            case 3:
                                side = PortConstraint.create((byte) 4);
                                break;
                            default:
                                side = PortConstraint.create((byte) 1);
                                break;
                        }
                    }
                    lastSide = side;

                    // In-edges with no side, north or any side stay attached in the center of side
                    // 0. East edges go to side 1 and rightList; west and south edges go to side 3
                    // or side 2 and to leftList.
                    if (side == null || side.isNorth() || side.isAnySide()) {
                        state.getCenter(0).edges.add(inEdge);
                    } else if (side.isEast()) {
                        state.getStart(1).edges.add(inEdge);
                        rightList.addFirst(inEdge);
                    } else if (side.isWest()) {
                        state.getEnd(3).edges.addFirst(inEdge);
                        leftList.add(inEdge);
                    } else if (side.isSouth()) {
                        state.getEnd(2).edges.addFirst(inEdge);
                        leftList.add(inEdge);
                    }
                }

                // determine port positions on the four sides
                NodeSides boxSides = EMPTY_SIDES;
                NodeSides labelSides = EMPTY_SIDES;
                boolean labelsUsed;
                // labelsUsed tells whether the node has labels, boxUsed whether it has box sides.
                // Without them the segments of EMPTY_SIDES are used.
                if (labelPlacer.hasLabels(node)) {
                    labelSides = labelPlacer.getLabelSides(node);
                    labelsUsed = true;
                } else {
                    labelsUsed = false;
                }
                boolean boxUsed;
                // applySides runs before the offsets are computed, so the box segments read here
                // already carry NodeLayouter's edges.
                if (nodeLayout.hasSides(node)) {
                    boxSides = nodeLayout.getSides(node);
                    nodeLayout.applySides(node, (ExtendedNodeSides) boxSides);
                    boxUsed = true;
                } else {
                    boxUsed = false;
                }
                double minDist = getMinDistance();
                // Each side is handled on its own, from index 3 down to 0. Odd sides use a smaller
                // gap margin and place box segments before edge segments; even sides do the
                // reverse.
                for (int i = 3; i >= 0; --i) {
                    SideSegment labelStart = labelSides.getStart(i);
                    SideSegment labelCenter = labelSides.getCenter(i);
                    SideSegment boxStart = boxSides.getStart(i);
                    SideSegment edgeStart = state.getStart(i);
                    SideSegment edgeCenter = state.getCenter(i);
                    SideSegment boxCenter = boxSides.getCenter(i);
                    SideSegment boxEnd = boxSides.getEnd(i);
                    SideSegment edgeEnd = state.getEnd(i);
                    SideSegment labelEnd = labelSides.getEnd(i);

                    // All edges on the side share one spacing, whatever segment they belong to, so
                    // every segment is spaced as if the whole side held them evenly.
                    int members =
                            labelStart.edges.size() + labelCenter.edges.size()
                                    + edgeStart.edges.size()
                                    + boxStart.edges.size()
                                    + edgeCenter.edges.size()
                                    + boxCenter.edges.size()
                                    + boxEnd.edges.size()
                                    + edgeEnd.edges.size()
                                    + labelEnd.edges.size();

                    double devdist = state.getLength(i);
                    // Example: side length 90 with 4 edges and factor 0.5 gives spacing 90 / (3 +
                    // 1) = 22.5 and start 11.25, so the ports sit at 11.25, 33.75, 56.25 and
                    // 78.75. Unused label or box segments keep their earlier spacing.
                    double a = edgeSpacing(devdist, members);
                    double start = edgeOffset(devdist, members, a);
                    edgeEnd.spacing = a;
                    edgeCenter.spacing = a;
                    edgeStart.spacing = a;
                    if (labelsUsed) {
                        labelEnd.spacing = a;
                        labelCenter.spacing = a;
                        labelStart.spacing = a;
                    }
                    if (boxUsed) {
                        boxEnd.spacing = a;
                        boxCenter.spacing = a;
                        boxStart.spacing = a;
                    }
                    // On odd sides the outer margin is reduced by minDist but never made negative;
                    // with layerGap 30 and minDist 20 it is 10, and with layerGap 10 it is 0.
                    if ((i & 1) == 1) {
                        edgeStart.setMargins(Math.max(layerGap - minDist, 0.0), minDist);
                        edgeCenter.setMargins(0.0, 0.0);
                        edgeEnd.setMargins(Math.max(layerGap - minDist, 0.0), minDist);
                    } else {
                        edgeStart.setMargins(layerGap, minDist);
                        edgeCenter.setMargins(0.0, 0.0);
                        edgeEnd.setMargins(layerGap, minDist);
                    }
                    // Label and box margins are set even when those segments are unused, in which
                    // case they belong to EMPTY_SIDES.
                    labelStart.setMargins(layerGap, minDist);
                    labelCenter.setMargins(layerGap, 0.0);
                    labelEnd.setMargins(layerGap, minDist);
                    boxStart.setMargins(layerGap, minDist);
                    if ((i & 1) == 1) {
                        boxCenter.setMargins(Math.max(layerGap - minDist, 0.0), 0.0);
                    } else {
                        boxCenter.setMargins(layerGap, 0.0);
                    }
                    boxEnd.setMargins(layerGap, minDist);

                    // first half: start segments up to the center
                    double x = start;
                    // Offsets are chained: each segment starts where the previous one ends, so the
                    // order of the calls decides the order of the ports along the side.
                    if (labelsUsed) {
                        labelStart.setOffset(x, 0.0);
                        x = labelStart.getEndOffset();
                    }
                    // On odd sides box ports precede edge ports in the start half; edgeStart's
                    // second margin is reset to zero before it gets its offset.
                    if ((i & 1) == 1) {
                        if (boxUsed) {
                            boxStart.setOffset(x, 0.0);
                            x = boxStart.getEndOffset();
                        }
                        edgeStart.setMargins(Math.max(layerGap - minDist, 0.0), 0.0);
                        edgeStart.setOffset(x, 0.0);
                        x = edgeStart.getEndOffset();
                    } else {
                        edgeStart.setOffset(x, 0.0);
                        x = edgeStart.getEndOffset();
                        if (boxUsed) {
                            boxStart.setOffset(x, 0.0);
                            x = boxStart.getEndOffset();
                        }
                    }
                    if (labelsUsed) {
                        labelCenter.setOffset(x, 0.0);
                        x = labelCenter.getEndOffset();
                    }
                    // The edge center follows the start segments, and the box center starts at the
                    // end of the edge center.
                    edgeCenter.setOffset(x, 0.0);
                    double centerEnd = edgeCenter.getEndOffset();
                    if (boxUsed) {
                        boxCenter.setOffset(centerEnd, 0.0);
                    }

                    // second half: end segments
                    x = start;
                    // The end half is chained again from the same start value, in the same order
                    // as the start half.
                    if (labelsUsed) {
                        labelEnd.setOffset(x, 0.0);
                        x = labelEnd.getEndOffset();
                    }
                    if ((i & 1) == 1) {
                        if (boxUsed) {
                            boxEnd.setOffset(x, 0.0);
                            x = boxEnd.getEndOffset();
                        }
                        edgeEnd.setMargins(Math.max(layerGap - minDist, 0.0), 0.0);
                        edgeEnd.setOffset(x, 0.0);
                        x = edgeEnd.getEndOffset();
                    } else {
                        // On even sides the box end starts where the edge end stops, and the
                        // running offset is not needed any further.
                        edgeEnd.setOffset(x, 0.0);
                        double endOffset = edgeEnd.getEndOffset();
                        if (boxUsed) {
                            boxEnd.setOffset(endOffset, 0.0);
                        }
                    }
                    if (boxUsed) {
                        // Box segments get fixed positions from their own offsets, while the
                        // center edges are spread around any strong ports by distributePorts.
                        fixPorts(boxStart, node);
                        fixPorts(boxCenter, node);
                        fixPorts(boxEnd, node);
                    }
                    distributePorts(edgeCenter, node);
                }
                // Reserved distance per side. It stays zero when the node has neither labels nor
                // box sides, and the other storeCoordinates call below is used then.
                double[] sideDists = new double[4];
                if (labelsUsed || boxUsed) {
                    if (labelsUsed) {
                        // Labels are placed before the sizes are read, so the label segments'
                        // minSize values are final here.
                        labelPlacer.placeLabels(node);
                    }
                    for (int i = 3; i >= 0; --i) {
                        SideSegment labelStart = labelSides.getStart(i);
                        SideSegment edgeStart = state.getStart(i);
                        SideSegment boxStart = boxSides.getStart(i);
                        SideSegment edgeCenter = state.getCenter(i);
                        SideSegment labelCenter = labelSides.getCenter(i);
                        SideSegment boxCenter = boxSides.getCenter(i);
                        SideSegment boxEnd = boxSides.getEnd(i);
                        SideSegment edgeEnd = state.getEnd(i);
                        SideSegment labelEnd = labelSides.getEnd(i);
                        // On odd sides the sizes are passed from label to box to edge segments,
                        // and the side distance is the larger of the start and end sizes.
                        if ((i & 1) == 1) {
                            if (boxUsed) {
                                boxStart.setSize(labelStart.minSize);
                                boxEnd.setSize(labelEnd.minSize);
                                edgeStart.setSize(boxStart.getSize());
                                edgeEnd.setSize(boxEnd.getSize());
                            } else {
                                edgeStart.setSize(labelStart.minSize);
                                edgeEnd.setSize(labelEnd.minSize);
                            }
                            sideDists[i] = Math.max(edgeStart.getSize(), edgeEnd.getSize());
                        } else {
                            // On even sides edge segments take the label sizes. With box sides,
                            // the distance is measured from the box extents, and at least layerGap
                            // − minDist is kept when a box segment has edges.
                            edgeStart.setSize(labelStart.minSize);
                            edgeEnd.setSize(labelEnd.minSize);
                            if (boxUsed) {
                                boxStart.setSize(edgeStart.getSize());
                                boxEnd.setSize(edgeEnd.getSize());
                                ExtendedNodeSides extended = (ExtendedNodeSides) boxSides;
                                if (i == 0) {
                                    sideDists[i] = Math.max(boxStart.sizeFor(extended.extents[0]),
                                            boxEnd.sizeFor(extended.extents[1]));
                                } else {
                                    sideDists[i] = Math.max(boxStart.sizeFor(extended.extents[2]),
                                            boxEnd.sizeFor(extended.extents[3]));
                                }
                                if (boxStart.edges.size() > 0 || boxEnd.edges.size() > 0) {
                                    sideDists[i] = Math.max(layerGap - getMinDistance(), sideDists[i]);
                                }
                            } else {
                                sideDists[i] = Math.max(edgeStart.getSize(), edgeEnd.getSize());
                                if (labelsUsed) {
                                    sideDists[i] = Math.max(sideDists[i], labelCenter.minSize);
                                }
                            }
                        }
                        // A label center with edges needs its size plus one minDist of clearance.
                        if (labelCenter.edges.size() > 0) {
                            sideDists[i] = Math.max(sideDists[i], labelCenter.getSize() + getMinDistance());
                        }
                        // The center segments take the final side distance, so their ports end up
                        // that far from the node.
                        edgeCenter.setSize(sideDists[i]);
                        if (boxUsed) {
                            boxCenter.setSize(sideDists[i]);
                        }
                    }
                }
                if (boxUsed) {
                    // The box weights add whole minDist steps to the horizontal space; weight 2
                    // with minDist 20 adds 40 on that side.
                    ExtendedNodeSides extended = (ExtendedNodeSides) boxSides;
                    double leftExtra = extended.weights[1] * getMinDistance();
                    double rightExtra = extended.weights[0] * getMinDistance();
                    storeCoordinates(node, sideDists[0], sideDists[2],
                            boxSides.getSpace(3) + leftExtra, boxSides.getSpace(1) + rightExtra);
                } else {
                    // Without box sides, the above and below spaces come from the state's borders
                    // and the left and right spaces from its side spaces.
                    storeCoordinates(node, state.getBorder(0), state.getBorder(2), state.getSpace(3), state.getSpace(1));
                }
                // Measured again after the port work, so that maxHeight reflects the node as it
                // stands now.
                layerStruct.maxHeight =
                        Math.max(layerStruct.maxHeight, bounds.getHeight());

                // insert port nodes left and right of the node for edges at its sides
                Object layerId = indexMap.get(node);
                if (!leftList.isEmpty()) {
                    // Left port ids run from nx − 0.4 in steps of 0.1 / count and stay below nx −
                    // 0.3. For nx = 3 with two edges they are 2.6 and 2.65, so they sort between
                    // the node and its left neighbour at 2.
                    double d = 0.1 / leftList.size();
                    double endpointx = nx - 0.4;
                    for (ListCell edgeEntry = leftList.firstCell(); edgeEntry != null; edgeEntry = edgeEntry.succ()) {
                        Edge e = (Edge) edgeEntry.getInfo();
                        Node pn = graph.createNode();
                        nodeKinds.set(pn, NodeKinds.DUMMY);
                        graph.setSize(pn, 1.0, 0.5);
                        indexMap.set(pn, layerId);
                        // The edge end at this node moves to the port node. Its relative point is
                        // saved and reset to the origin, so reconnecting can restore a strong port
                        // later.
                        if (e.source() == node) {
                            keyMap.set(pn, e.source());
                            savedPos.set(e, graph.getSourcePointRel(e));
                            graph.setSourcePointRel(e, Position.ORIGIN);
                            graph.changeEdge(e, pn, e.target());
                        } else {
                            keyMap.set(pn, e.target());
                            savedPosAlt.set(e, graph.getTargetPointRel(e));
                            graph.setTargetPointRel(e, Position.ORIGIN);
                            graph.changeEdge(e, e.source(), pn);
                        }
                        orderId.setDouble(pn, endpointx);
                        // Left port nodes are inserted before the node in leftList order; the node
                        // loop does not visit them again.
                        layer.insertBefore(pn, nodeEntry);
                        endpointx += d;
                    }
                }
                if (!rightList.isEmpty()) {
                    // Right port ids run from nx + 0.1 and stay below nx + 0.2; for nx = 3 with
                    // two edges they are 3.1 and 3.15.
                    double d = 0.1 / rightList.size();
                    double endpointx = nx + 0.1;
                    // rightList was built with addFirst, so walking it from the last cell gives
                    // the order in which the edges were met. Each port node is inserted after the
                    // previous one.
                    for (ListCell edgeEntry = rightList.lastCell(); edgeEntry != null; edgeEntry = edgeEntry.pred()) {
                        Edge e = (Edge) edgeEntry.getInfo();
                        Node pn = graph.createNode();
                        nodeKinds.set(pn, NodeKinds.DUMMY);
                        graph.setSize(pn, 1.0, 0.5);
                        indexMap.set(pn, layerId);
                        if (e.source() == node) {
                            keyMap.set(pn, e.source());
                            savedPos.set(e, graph.getSourcePointRel(e));
                            graph.setSourcePointRel(e, Position.ORIGIN);
                            graph.changeEdge(e, pn, e.target());
                        } else {
                            keyMap.set(pn, e.target());
                            savedPosAlt.set(e, graph.getTargetPointRel(e));
                            graph.setTargetPointRel(e, Position.ORIGIN);
                            graph.changeEdge(e, e.source(), pn);
                        }
                        orderId.setDouble(pn, endpointx);
                        // nodeEntry moves onto the inserted port node, so the next right port node
                        // follows it and the node loop resumes after the last one.
                        nodeEntry = layer.insertAfter(pn, nodeEntry);
                        endpointx += d;
                    }
                }
            }
        }

        // The position ids are needed only for sorting in this method.
        graph.disposeNodeMap(orderId);
    }

    private void storeCoordinates(
            Node node,
            double above,
            double below,
            double left,
            double right) {
        // Each write is skipped while its map is null, which is the case outside the span from
        // createCoordinateMaps to disposeCoordinateMaps.
        if (coordC != null) {
            coordC.setDouble(node, above);
        }
        if (coordD != null) {
            coordD.setDouble(node, below);
        }
        if (coordA != null) {
            coordA.setDouble(node, left);
        }
        if (coordA != null) {
            coordA.setDouble(node, left);
        }
        if (coordB != null) {
            coordB.setDouble(node, right);
        }
    }

    private void createCoordinateMaps() {
        // Only the left and right spaces are published as data providers; the above and below
        // spaces stay private to assignCoordinates.
        coordA = graph.createNodeMap();
        coordB = graph.createNodeMap();
        graph.addDataProvider(CoordinateKeys.LEFT_SPACE, coordA);
        graph.addDataProvider(CoordinateKeys.RIGHT_SPACE, coordB);
        coordC = graph.createNodeMap();
        coordD = graph.createNodeMap();
    }

    private void disposeCoordinateMaps() {
        // Each provider is removed before its map is disposed, so the graph never publishes a
        // disposed map.
        if (coordA != null) {
            graph.removeDataProvider(CoordinateKeys.LEFT_SPACE);
            graph.disposeNodeMap(coordA);
            coordA = null;
        }
        if (coordB != null) {
            graph.removeDataProvider(CoordinateKeys.RIGHT_SPACE);
            graph.disposeNodeMap(coordB);
            coordB = null;
        }
        if (coordC != null) {
            graph.disposeNodeMap(coordC);
            coordC = null;
        }
        if (coordD != null) {
            graph.disposeNodeMap(coordD);
            coordD = null;
        }
    }

    /**
     * Calculates the distance between neighbouring edges on a side.
     *
     * @param dist  the length of the side.
     * @param multi the number of edges.
     * @return the distance between the edges.
     */
    public double edgeSpacing(double dist, int multi) {
        // Zero or one edge needs no spacing. Example: length 100 with 3 edges and factor 0.5 gives
        // 100 / (2 + 1) ≈ 33.3.
        if (multi <= 1) {
            return 0.0;
        }
        return dist / (multi - 1 + 2.0 * spacingFactor);
    }

    /**
     * Calculates the offset of the first edge on a side.
     *
     * @param dist    the length of the side.
     * @param multi   the number of edges.
     * @param spacing the distance between the edges.
     * @return the offset of the first edge.
     */
    public double edgeOffset(double dist, int multi, double spacing) {
        // A single edge sits in the middle of the side. Otherwise the row of edges is centered:
        // with length 100, 3 edges and spacing 33.3, the first edge sits at (100 − 66.7) / 2 ≈
        // 16.7, which is half a spacing.
        if (multi <= 1) {
            return dist * 0.5;
        }
        return (dist - spacing * (multi - 1)) * 0.5;
    }

    /**
     * Works top to bottom. Each layer is moved down by offsetY. The gap to the following real
     * layer is sized from the room its nodes need plus any edge tracks, and offsetY grows by that
     * gap. Group layers are folded into the gap of the layer above them and removed from
     * placedLayers. Bends are collected in edgeMap and written to the edge layouts only at the end,
     * after the port nodes are gone.
     */
    private void assignCoordinates() {
        edgeMap = new HashMap<>();
        // NodeLayouter gets the layer list before any layer is moved.
        nodeLayout.beginPlacement(placedLayers);
        double offsetY = 0.0;
        // Track intervals run from y −2000 to 2000, beyond this range, so every interval spans the
        // whole channel and only the x extents decide track sharing.
        TrackAssigner yLayers = new TrackAssigner(-1000.0, 1000.0);
        int layerIndex = 0;
        double nextTop = 0.0;
        double minDist = getMinDistance();
        ListCell layerEntry = placedLayers.firstCell();
        while (layerEntry != null) {
            LayerInfo layerStruct = (LayerInfo) layerEntry.getInfo();
            NodeList layer = layerStruct.nodes;
            double y1 = Double.MAX_VALUE;
            double y2 = -Double.MAX_VALUE;
            double maxBottom = -Double.MAX_VALUE;
            // move the layer down and measure it including the space of its ports
            for (ListCell nodeEntry = layer.firstCell(); nodeEntry != null; nodeEntry = nodeEntry.succ()) {
                Node node = (Node) nodeEntry.getInfo();
                NodeLayout bounds = graph.getNodeLayout(node);
                // maxBottom is read before the shift, while y1 and y2 are read after it and
                // include the reserved space above and below each node.
                maxBottom = Math.max(maxBottom, bounds.getY() + bounds.getHeight());
                bounds.setLocation(bounds.getX(), bounds.getY() + offsetY);
                y1 = Math.min(y1, bounds.getY() - coordC.getDouble(node));
                y2 = Math.max(y2, bounds.getY() + bounds.getHeight() + this.coordD.getDouble(node));
            }
            Object kindAbove = NodeKinds.layerKind(layer, nodeKinds);
            // Room below the layer's lowest node bottom. Example: unshifted bottoms 50 and 40,
            // offsetY 100 and below spaces 5 and 20 give y2 = 160 and unodesExp = 160 − 150 +
            // bottomMargin = 10 + bottomMargin.
            double unodesExp = y2 - (maxBottom + offsetY) + layerStruct.bottomMargin;
            double h = unodesExp;
            layerStruct.top = y1;
            layerStruct.bottom = y2;
            if (layerEntry.succ() != null) {
                LayerInfo nextLayer = (LayerInfo) layerEntry.succ().getInfo();
                LayerInfo afterNextLayer;
                if (layerEntry.succ().succ() != null) {
                    afterNextLayer = (LayerInfo) layerEntry.succ().succ().getInfo();
                } else {
                    afterNextLayer = null;
                }
                // Group layer indices refer to the list before any group layer was removed.
                // layerIndex is advanced past removed layers below so it stays aligned with them.
                Integer nextLayerIndex = Integer.valueOf(layerIndex + 1);
                boolean hasSourceGroupLayer = false;
                boolean hasTargetGroupLayer = false;
                if (groupLayout != null && groupLayout.getSourceGroupLayers().contains(nextLayerIndex)) {
                    hasSourceGroupLayer = true;
                    // A target group layer counts as the second group layer only when it directly
                    // follows a source group layer, at layerIndex + 2.
                    hasTargetGroupLayer = afterNextLayer != null
                            && groupLayout.getTargetGroupLayers().contains(Integer.valueOf(layerIndex + 2));
                } else if (groupLayout != null && groupLayout.getTargetGroupLayers().contains(nextLayerIndex)) {
                    hasTargetGroupLayer = true;
                }

                // the next real layer behind the group layers
                LayerInfo followingLayer;
                // The real layer below is one, two or three cells ahead, depending on how many
                // group layers follow. layerIndex skips the group layers, and the loop's own
                // increment adds one more.
                if (hasSourceGroupLayer && hasTargetGroupLayer) {
                    followingLayer = (LayerInfo) layerEntry.succ().succ().succ().getInfo();
                    layerIndex += 2;
                } else if (hasSourceGroupLayer || hasTargetGroupLayer) {
                    followingLayer = (LayerInfo) layerEntry.succ().succ().getInfo();
                    layerIndex++;
                } else {
                    followingLayer = nextLayer;
                }
                // Gaps are computed between this real layer and the next real one; the group
                // layers in between only receive tracks.
                Object kindBelow = NodeKinds.layerKind(followingLayer.nodes, nodeKinds);
                double edgeMaxGap = 0.0;
                double offsetNy = 0.0;
                double offsetPy = 0.0;
                boolean spaced = true;
                // Example with layerGap 10 and labelSpacing 30: labeled above gives 15, labeled
                // below adds 15 for 30, and both labeled replaces this with max(10, 30) = 30 and
                // clears spaced. A compact kind on either side leaves the gap at zero.
                if (kindAbove != NodeKinds.COMPACT && kindBelow != NodeKinds.COMPACT) {
                    if (kindAbove == NodeKinds.LABELED) {
                        edgeMaxGap = Math.max(layerGap, 0.5 * labelSpacing);
                    }
                    if (kindBelow == NodeKinds.LABELED) {
                        edgeMaxGap += Math.max(layerGap, 0.5 * labelSpacing);
                        if (kindAbove == kindBelow) {
                            edgeMaxGap = Math.max(layerGap, labelSpacing);
                            spaced = false;
                        }
                    }
                }
                // A labeled layer asks for at least layerGap between its nodes and the tracks.
                boolean labeledAbove = kindAbove == NodeKinds.LABELED;
                if (labeledAbove) {
                    offsetPy = layerGap;
                }
                boolean labeledBelow = kindBelow == NodeKinds.LABELED;
                if (labeledBelow) {
                    offsetNy = layerGap;
                }
                // min is the smallest unshifted top in the next layer and minLab the smallest top
                // minus its space above.
                double min = Double.MAX_VALUE;
                double minLab = Double.MAX_VALUE;
                for (ListCell unodeEntry = followingLayer.nodes.firstCell(); unodeEntry != null;
                     unodeEntry = unodeEntry.succ()) {
                    Node currentNode = (Node) unodeEntry.getInfo();
                    NodeLayout currentBound = graph.getNodeLayout(currentNode);
                    min = Math.min(min, currentBound.getY());
                    minLab = Math.min(minLab, currentBound.getY() - coordC.getDouble(currentNode));
                }
                // Room needed above the next layer. Example: tops 0 and 5 with spaces above 10 and
                // 30 give min 0 and minLab −25, so nextTop is 25 + topMargin.
                nextTop = min - minLab + followingLayer.topMargin;
                h += nextTop;
                // Extra room between the tracks and a labeled layer. Example: layerGap 30 with
                // unodesExp 10 adds 20 above the tracks.
                double offsetAddP = unodesExp < offsetPy ? offsetPy - unodesExp : 0.0;
                double offsetAddN = nextTop < offsetNy ? offsetNy - nextTop : 0.0;
                // The assigner is cleared for each pair of layers, so its tracks count only the
                // edges of the current gap.
                yLayers.reset(-1000.0, 1000.0, (byte) 1);
                if (!hasSourceGroupLayer && !hasTargetGroupLayer) {
                    if (compact) {
                        // route the edges between the layers on horizontal tracks
                        for (ListCell nodeEntry = layer.firstCell(); nodeEntry != null; nodeEntry = nodeEntry.succ()) {
                            for (Edge edge = ((Node) nodeEntry.getInfo()).firstOutEdge(); edge != null;
                                 edge = edge.nextOutEdge()) {
                                Position sourceCoord = graph.getSourcePointAbs(edge);
                                Position targetCoord = graph.getTargetPointAbs(edge);
                                // Edges with the same x at both ends need no track and get no
                                // bends.
                                if (sourceCoord.x != targetCoord.x) {
                                    yLayers.addInterval(edge,
                                            new Position(sourceCoord.x, -2000.0),
                                            new Position(targetCoord.x, 2000.0));
                                }
                            }
                        }
                        yLayers.assign();
                        int trackCount = yLayers.getTrackCount();
                        // Example: 3 tracks, minDist 20 and both extras 20 give h += 2 × 20 + 20 +
                        // 20 = 80, with tracks at trackTop, +20 and +40.
                        if (trackCount > 0) {
                            offsetAddP = Math.max(offsetAddP, labeledAbove ? Math.max(layerGap, minDist) : minDist);
                            offsetAddN = Math.max(offsetAddN, labeledBelow ? Math.max(layerGap, minDist) : minDist);
                            h += (trackCount - 1) * minDist + offsetAddP + offsetAddN;
                        } else {
                            // Without tracks the extras are dropped, and one minDist is added only
                            // when either layer reserved space next to the gap.
                            offsetAddP = 0.0;
                            offsetAddN = 0.0;
                            if (nextTop > 0.0 || unodesExp > 0.0) {
                                h += minDist;
                            }
                        }
                        double trackTop;
                        // When h falls short of edgeMaxGap, the surplus goes to offsetY and the
                        // tracks move down by half of it. Example: h 40 and edgeMaxGap 60 move the
                        // tracks 10 down and add 20 to offsetY.
                        if (h < edgeMaxGap) {
                            trackTop = min + offsetY + unodesExp + offsetAddP + (edgeMaxGap - h) * 0.5;
                            offsetY += edgeMaxGap - h;
                        } else {
                            trackTop = min + offsetY + unodesExp + offsetAddP;
                        }
                        Iterator trackEdges = yLayers.intervals();
                        while (trackEdges.hasNext()) {
                            Edge edge = (Edge) trackEdges.next();
                            Position sourceCoord = graph.getSourcePointAbs(edge);
                            Position targetCoord = graph.getTargetPointAbs(edge);
                            // Each edge gets two bends at its track's y, one below its source and
                            // one above its target.
                            double bendY = trackTop + yLayers.getTrack(edge) * minDist;
                            ItemList bends = bendList(edge);
                            bends.add(new Position(sourceCoord.x, bendY));
                            bends.add(new Position(targetCoord.x, bendY));
                        }
                    } else {
                        boolean straight = true;
                        // Outside compact mode the gap grows to labelSpacing when any edge leaving
                        // the layer is offset by more than 2 in x. Edges within 2 keep the gap set
                        // by the label kinds.
                        if (spaced) {
                            for (ListCell nodeEntry = layer.firstCell(); nodeEntry != null && straight;
                                 nodeEntry = nodeEntry.succ()) {
                                for (Edge edge = ((Node) nodeEntry.getInfo()).firstOutEdge(); edge != null;
                                     edge = edge.nextOutEdge()) {
                                    Position sourceCoord = graph.getSourcePointAbs(edge);
                                    Position targetCoord = graph.getTargetPointAbs(edge);
                                    if (Math.abs(sourceCoord.x - targetCoord.x) > 2.0) {
                                        straight = false;
                                        break;
                                    }
                                }
                            }
                            if (!straight) {
                                edgeMaxGap = labelSpacing;
                            }
                        } else {
                            edgeMaxGap = Math.max(layerGap, labelSpacing);
                        }
                        h += edgeMaxGap;
                    }
                } else if (hasSourceGroupLayer && hasTargetGroupLayer) {
                    // Both group layers are removed first, so after this iteration
                    // layerEntry.succ() is already the next real layer.
                    placedLayers.removeCell(layerEntry.succ().succ());
                    placedLayers.removeCell(layerEntry.succ());
                    for (ListCell unodeEntry = nextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        // Group nodes of degree 2 are handled as plain chain nodes; only nodes of
                        // other degrees are looked up in groupLayout.
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group == null) {
                            // A plain chain node continues into a plain node of the target group
                            // layer; one interval spans from the chain's first in-edge source to
                            // the far target.
                            Node targetNode = groupNode.firstOutEdge().target();
                            if ((targetNode.degree() == 2 ? null : groupLayout.getGroup(targetNode)) == null) {
                                Position sourceCoord = graph.getSourcePointAbs(groupNode.firstInEdge());
                                Position targetCoord = graph.getTargetPointAbs(targetNode.firstOutEdge());
                                if (sourceCoord.x != targetCoord.x) {
                                    yLayers.addInterval(groupNode.firstInEdge(),
                                            new Position(sourceCoord.x, -2000.0),
                                            new Position(targetCoord.x, 2000.0));
                                }
                            }
                        } else {
                            // Grouped in-edges are added with the group as key, so yLayers can
                            // report a shared track for the group node.
                            double midPosX = graph.getCenterX(groupNode);
                            Position groupPos = new Position(midPosX, -2000.0);
                            for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                Position pos = graph.getSourcePointAbs(e);
                                if (pos.x != groupPos.x) {
                                    yLayers.addInterval(e, group, new Position(pos.x, -2000.0), groupPos);
                                }
                            }
                            // All out-edges of this group node are added under one fresh key
                            // object when sharedBends is set.
                            Object sharedKey = null;
                            if (sharedBends) {
                                sharedKey = new Object();
                            }
                            for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                Node targetNode = e.target();
                                Position startPos = new Position(midPosX, -2000.0);
                                Object targetGroup = targetNode.degree() == 2 ? null : groupLayout.getGroup(targetNode);
                                if (targetGroup == null) {
                                    Position endPos = graph.getTargetPointAbs(targetNode.firstOutEdge());
                                    if (endPos.x != startPos.x) {
                                        Position end = new Position(endPos.x, 2000.0);
                                        if (sharedBends) {
                                            yLayers.addInterval(e, sharedKey, startPos, end);
                                        } else {
                                            yLayers.addInterval(e, startPos, end);
                                        }
                                    }
                                } else if (!targetGroup.equals(group)) {
                                    Position end = new Position(graph.getCenterX(targetNode), 2000.0);
                                    if (startPos.x != end.x) {
                                        yLayers.addInterval(e, startPos, end);
                                    }
                                }
                            }
                        }
                    }
                    // afterNextLayer is not null here, because hasTargetGroupLayer requires it in
                    // this branch.
                    for (ListCell unodeEntry = afterNextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group != null) {
                            double midPosX = graph.getCenterX(groupNode);
                            Position groupPos = new Position(midPosX, 2000.0);
                            for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                Position pos = graph.getTargetPointAbs(e);
                                if (groupPos.x != pos.x) {
                                    yLayers.addInterval(e, group, groupPos, new Position(pos.x, 2000.0));
                                }
                            }
                            Position endPos = new Position(midPosX, 2000.0);
                            Object sharedKey = null;
                            if (sharedBends) {
                                sharedKey = new Object();
                            }
                            for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                Node sourceNode = e.source();
                                if ((sourceNode.degree() == 2 ? null : groupLayout.getGroup(sourceNode)) == null) {
                                    Edge inEdge = sourceNode.firstInEdge();
                                    Position startPos = graph.getSourcePointAbs(inEdge);
                                    if (startPos.x != endPos.x) {
                                        Position start = new Position(startPos.x, -2000.0);
                                        if (sharedBends) {
                                            yLayers.addInterval(inEdge, sharedKey, start, endPos);
                                        } else {
                                            yLayers.addInterval(inEdge, start, endPos);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    yLayers.assign();
                    int trackCount = yLayers.getTrackCount();
                    // Tracks in a gap with group layers always get at least minDist of room on
                    // both sides, whatever the layer kinds.
                    if (trackCount > 0) {
                        offsetAddP = Math.max(offsetAddP, minDist);
                        offsetAddN = Math.max(offsetAddN, minDist);
                        h += (trackCount - 1) * minDist + offsetAddP + offsetAddN;
                    } else {
                        offsetAddP = 0.0;
                        offsetAddN = 0.0;
                        if (nextTop > 0.0 || unodesExp > 0.0) {
                            h += minDist;
                        }
                    }
                    double trackTop;
                    if (h < edgeMaxGap) {
                        trackTop = min + offsetY + unodesExp + offsetAddP + (edgeMaxGap - h) * 0.5;
                        offsetY += edgeMaxGap - h;
                    } else {
                        trackTop = min + offsetY + unodesExp + offsetAddP;
                    }
                    for (ListCell unodeEntry = nextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        double midPosX = graph.getCenterX(groupNode);
                        // Group layer nodes are first put on the top track; grouped nodes with a
                        // group track are moved again below.
                        graph.setCenter(groupNode, midPosX, trackTop);
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group == null) {
                            Node targetNode = groupNode.firstOutEdge().target();
                            if ((targetNode.degree() == 2 ? null : groupLayout.getGroup(targetNode)) == null) {
                                Edge e = groupNode.firstInEdge();
                                Position sourceCoord = graph.getSourcePointAbs(e);
                                Position targetCoord = graph.getTargetPointAbs(targetNode.firstOutEdge());
                                // A plain chain is collapsed onto the track. Both chain nodes take
                                // their far ends' x, and its edge ends are placed at the bend y,
                                // or on the top track when the chain is vertical.
                                graph.setCenter(groupNode, sourceCoord.x, trackTop);
                                graph.setCenter(targetNode, targetCoord.x, trackTop);
                                if (sourceCoord.x != targetCoord.x) {
                                    double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                    graph.setTargetPointAbs(e, new Position(sourceCoord.x, bendY));
                                    graph.setSourcePointAbs(targetNode.firstOutEdge(), new Position(targetCoord.x, bendY));
                                }
                                graph.setSourcePointAbs(groupNode.firstOutEdge(), graph.getTargetPointAbs(e));
                                graph.setTargetPointAbs(groupNode.firstOutEdge(),
                                        graph.getSourcePointAbs(targetNode.firstOutEdge()));
                            }
                        } else {
                            // A group with a track puts its node on that track; each in-edge
                            // either bends at its own track or runs straight into the group y.
                            if (yLayers.hasGroup(group)) {
                                double groupY = trackTop + yLayers.getGroupTrack(group) * minDist;
                                graph.setCenter(groupNode, midPosX, groupY);
                                for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                    Position pos = graph.getSourcePointAbs(e);
                                    if (pos.x != midPosX) {
                                        double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                        graph.setTargetPointAbs(e, new Position(pos.x, bendY));
                                    } else {
                                        graph.setTargetPointAbs(e, new Position(pos.x, groupY));
                                    }
                                }
                            }
                            // Out-edges into plain nodes set that node's center and bend at the
                            // edge's track. Out-edges into another group get their two bends in
                            // edgeMap, to be added to the edge layout at the end.
                            for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                Node targetNode = e.target();
                                Object targetGroup = targetNode.degree() == 2 ? null : groupLayout.getGroup(targetNode);
                                if (targetGroup == null) {
                                    Position endPos = graph.getTargetPointAbs(targetNode.firstOutEdge());
                                    graph.setCenter(targetNode, midPosX, trackTop);
                                    if (endPos.x != midPosX) {
                                        double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                        graph.setTargetPointAbs(e, new Position(midPosX, bendY));
                                        graph.setSourcePointAbs(targetNode.firstOutEdge(), new Position(endPos.x, bendY));
                                    }
                                } else {
                                    double targetX = graph.getCenterX(targetNode);
                                    graph.setCenter(targetNode, targetX, trackTop);
                                    if (!targetGroup.equals(group) && midPosX != targetX) {
                                        double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                        ItemList bends = bendList(e);
                                        bends.add(new Position(midPosX, bendY));
                                        bends.add(new Position(targetX, bendY));
                                    }
                                }
                            }
                        }
                    }
                    // Target group nodes are placed like source group nodes, with their out-edges
                    // starting at their own track or at the group y.
                    for (ListCell unodeEntry = afterNextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group != null) {
                            double midPosX = graph.getCenterX(groupNode);
                            if (yLayers.hasGroup(group)) {
                                double groupY = trackTop + yLayers.getGroupTrack(group) * minDist;
                                graph.setCenter(groupNode, midPosX, groupY);
                                for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                    Position pos = graph.getTargetPointAbs(e);
                                    if (pos.x != midPosX) {
                                        double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                        graph.setSourcePointAbs(e, new Position(pos.x, bendY));
                                    } else {
                                        graph.setSourcePointAbs(e, new Position(pos.x, groupY));
                                    }
                                }
                            } else {
                                graph.setCenter(groupNode, midPosX, trackTop);
                            }
                            // In-edges from plain chain nodes bend at the track of the chain's
                            // first in-edge, which ends level with the group node's center.
                            for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                Node sourceNode = e.source();
                                if ((sourceNode.degree() == 2 ? null : groupLayout.getGroup(sourceNode)) == null) {
                                    Edge inEdge = sourceNode.firstInEdge();
                                    Position startPos = graph.getSourcePointAbs(inEdge);
                                    if (startPos.x != midPosX) {
                                        double bendY = trackTop + yLayers.getTrack(inEdge) * minDist;
                                        graph.setTargetPointAbs(inEdge, new Position(startPos.x, bendY));
                                        graph.setSourcePointAbs(e, new Position(midPosX, bendY));
                                    }
                                }
                            }
                        }
                    }
                } else if (hasSourceGroupLayer) {
                    // Only one group layer follows, and only it is removed; its edges are routed
                    // between this layer and the next real one.
                    placedLayers.removeCell(layerEntry.succ());
                    for (ListCell unodeEntry = nextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group == null) {
                            Position sourceCoord = graph.getSourcePointAbs(groupNode.firstInEdge());
                            Position targetCoord = graph.getTargetPointAbs(groupNode.firstOutEdge());
                            if (sourceCoord.x != targetCoord.x) {
                                yLayers.addInterval(groupNode.firstInEdge(),
                                        new Position(sourceCoord.x, -2000.0),
                                        new Position(targetCoord.x, 2000.0));
                            }
                        } else {
                            double midPosX = graph.getCenterX(groupNode);
                            Position groupPos = new Position(midPosX, -2000.0);
                            for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                Position pos = graph.getSourcePointAbs(e);
                                if (pos.x != groupPos.x) {
                                    yLayers.addInterval(e, group, new Position(pos.x, -2000.0), groupPos);
                                }
                            }
                            Object sharedKey = null;
                            if (sharedBends) {
                                sharedKey = new Object();
                            }
                            for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                Position startPos = new Position(midPosX, -2000.0);
                                Position endPos = graph.getTargetPointAbs(e);
                                if (endPos.x != startPos.x) {
                                    Position end = new Position(endPos.x, 2000.0);
                                    if (sharedBends) {
                                        yLayers.addInterval(e, sharedKey, startPos, end);
                                    } else {
                                        yLayers.addInterval(e, startPos, end);
                                    }
                                }
                            }
                        }
                    }
                    yLayers.assign();
                    int trackCount = yLayers.getTrackCount();
                    if (trackCount > 0) {
                        offsetAddP = Math.max(offsetAddP, minDist);
                        offsetAddN = Math.max(offsetAddN, minDist);
                        h += (trackCount - 1) * minDist + offsetAddP + offsetAddN;
                    } else {
                        offsetAddP = 0.0;
                        offsetAddN = 0.0;
                        if (nextTop > 0.0 || unodesExp > 0.0) {
                            h += minDist;
                        }
                    }
                    double trackTop;
                    if (h < edgeMaxGap) {
                        trackTop = min + offsetY + unodesExp + offsetAddP + (edgeMaxGap - h) * 0.5;
                        offsetY += edgeMaxGap - h;
                    } else {
                        trackTop = min + offsetY + unodesExp + offsetAddP;
                    }
                    for (ListCell unodeEntry = nextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group == null) {
                            Edge e = groupNode.firstInEdge();
                            Position sourceCoord = graph.getSourcePointAbs(e);
                            Position targetCoord = graph.getTargetPointAbs(groupNode.firstOutEdge());
                            graph.setCenter(groupNode, sourceCoord.x, trackTop);
                            if (sourceCoord.x != targetCoord.x) {
                                double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                graph.setTargetPointAbs(e, new Position(sourceCoord.x, bendY));
                                graph.setSourcePointAbs(groupNode.firstOutEdge(), new Position(targetCoord.x, bendY));
                            }
                        } else {
                            double midPosX = graph.getCenterX(groupNode);
                            if (yLayers.hasGroup(group)) {
                                double groupY = trackTop + yLayers.getGroupTrack(group) * minDist;
                                graph.setCenter(groupNode, midPosX, groupY);
                                for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                    Position pos = graph.getSourcePointAbs(e);
                                    if (pos.x != midPosX) {
                                        double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                        graph.setTargetPointAbs(e, new Position(pos.x, bendY));
                                    } else {
                                        graph.setTargetPointAbs(e, new Position(pos.x, groupY));
                                    }
                                }
                            } else {
                                graph.setCenter(groupNode, midPosX, trackTop);
                            }
                            for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                Position endPos = graph.getTargetPointAbs(e);
                                if (endPos.x != midPosX) {
                                    double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                    ItemList bends = bendList(e);
                                    bends.add(new Position(midPosX, bendY));
                                    bends.add(new Position(endPos.x, bendY));
                                }
                            }
                        }
                    }
                } else {
                    // Mirrors the source group case, with the group node collecting in-edges and
                    // each plain chain using its out-edge for the track.
                    placedLayers.removeCell(layerEntry.succ());
                    for (ListCell unodeEntry = nextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group == null) {
                            Position sourceCoord = graph.getSourcePointAbs(groupNode.firstInEdge());
                            Position targetCoord = graph.getTargetPointAbs(groupNode.firstOutEdge());
                            if (sourceCoord.x != targetCoord.x) {
                                yLayers.addInterval(groupNode.firstOutEdge(),
                                        new Position(sourceCoord.x, -2000.0),
                                        new Position(targetCoord.x, 2000.0));
                            }
                        } else {
                            double midPosX = graph.getCenterX(groupNode);
                            Position groupPos = new Position(midPosX, 2000.0);
                            for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                Position pos = graph.getTargetPointAbs(e);
                                if (groupPos.x != pos.x) {
                                    yLayers.addInterval(e, group, groupPos, new Position(pos.x, 2000.0));
                                }
                            }
                            Object sharedKey = null;
                            if (sharedBends) {
                                sharedKey = new Object();
                            }
                            for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                Position endPos = new Position(midPosX, 2000.0);
                                Position startPos = graph.getSourcePointAbs(e);
                                if (startPos.x != endPos.x) {
                                    Position start = new Position(startPos.x, -2000.0);
                                    if (sharedBends) {
                                        yLayers.addInterval(e, sharedKey, start, endPos);
                                    } else {
                                        yLayers.addInterval(e, start, endPos);
                                    }
                                }
                            }
                        }
                    }
                    yLayers.assign();
                    int trackCount = yLayers.getTrackCount();
                    if (trackCount > 0) {
                        offsetAddP = Math.max(offsetAddP, minDist);
                        offsetAddN = Math.max(offsetAddN, minDist);
                        h += (trackCount - 1) * minDist + offsetAddP + offsetAddN;
                    } else {
                        offsetAddP = 0.0;
                        offsetAddN = 0.0;
                        if (nextTop > 0.0 || unodesExp > 0.0) {
                            h += minDist;
                        }
                    }
                    double trackTop;
                    if (h < edgeMaxGap) {
                        trackTop = min + offsetY + unodesExp + offsetAddP + (edgeMaxGap - h) * 0.5;
                        offsetY += edgeMaxGap - h;
                    } else {
                        trackTop = min + offsetY + unodesExp + offsetAddP;
                    }
                    for (ListCell unodeEntry = nextLayer.nodes.firstCell(); unodeEntry != null;
                         unodeEntry = unodeEntry.succ()) {
                        Node groupNode = (Node) unodeEntry.getInfo();
                        Object group = groupNode.degree() == 2 ? null : groupLayout.getGroup(groupNode);
                        if (group == null) {
                            Edge e = groupNode.firstOutEdge();
                            Position targetCoord = graph.getTargetPointAbs(e);
                            Position sourceCoord = graph.getSourcePointAbs(groupNode.firstInEdge());
                            graph.setCenter(groupNode, sourceCoord.x, trackTop);
                            if (sourceCoord.x != targetCoord.x) {
                                double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                graph.setTargetPointAbs(groupNode.firstInEdge(), new Position(sourceCoord.x, bendY));
                                graph.setSourcePointAbs(e, new Position(targetCoord.x, bendY));
                            }
                        } else {
                            double midPosX = graph.getCenterX(groupNode);
                            if (yLayers.hasGroup(group)) {
                                double groupY = trackTop + yLayers.getGroupTrack(group) * minDist;
                                graph.setCenter(groupNode, midPosX, groupY);
                                for (Edge e = groupNode.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                                    Position pos = graph.getTargetPointAbs(e);
                                    if (pos.x != midPosX) {
                                        double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                        graph.setSourcePointAbs(e, new Position(pos.x, bendY));
                                    } else {
                                        graph.setSourcePointAbs(e, new Position(pos.x, groupY));
                                    }
                                }
                            } else {
                                graph.setCenter(groupNode, midPosX, trackTop);
                            }
                            for (Edge e = groupNode.firstInEdge(); e != null; e = e.nextInEdge()) {
                                Position startPos = graph.getSourcePointAbs(e);
                                if (startPos.x != midPosX) {
                                    double bendY = trackTop + yLayers.getTrack(e) * minDist;
                                    ItemList bends = bendList(e);
                                    bends.add(new Position(startPos.x, bendY));
                                    bends.add(new Position(midPosX, bendY));
                                }
                            }
                        }
                    }
                }
                // offsetY grows by h plus the distance from this layer's lowest bottom to the next
                // real layer's top, both taken in unshifted coordinates. Any surplus added to
                // offsetY above is kept.
                offsetY += h + (min - maxBottom);
            } else {
                // the last layer gets at least the layer gap below it
                layerStruct.bottom += unodesExp < layerGap ? layerGap - unodesExp : 0.0;
            }
            layerEntry = layerEntry.succ();
            // Advances past the layer just placed; group layers skipped above were already
            // counted.
            layerIndex++;
        }
        // Labels are placed once all layers have their final y, before the edges are reconnected.
        labelPlacer.collect();
        labelPlacer.placeAll();

        // connect the edges again to their nodes
        for (layerEntry = placedLayers.firstCell(); layerEntry != null; layerEntry = layerEntry.succ()) {
            // placedLayers no longer holds group layers here, so only real layers and their port
            // nodes are visited.
            LayerInfo layerStruct = (LayerInfo) layerEntry.getInfo();
            NodeList layer = layerStruct.nodes;
            // The bounds of the stub bends include the layer's margins.
            double bottom = layerStruct.bottom + layerStruct.bottomMargin;
            double top = layerStruct.top - layerStruct.topMargin;
            for (ListCell nodeEntry = layer.firstCell(); nodeEntry != null; nodeEntry = nodeEntry.succ()) {
                Node node = (Node) nodeEntry.getInfo();
                // Port nodes are skipped; they are removed when their edges are reconnected to the
                // real node.
                if (keyMap.get(node) != null) {
                    continue;
                }
                NodeSides state = (NodeSides) nodeStates.get(node);
                if (state != null) {
                    // The state is updated from the node's final layout so that segment port
                    // positions use its final place.
                    state.update(graph.getNodeLayout(node));
                    // Outside compact mode, a center port more than 12 away from the layer
                    // boundary gets a bend on that boundary, so the edge leaves the layer
                    // vertically. Example: top 100 with a target y of 130 adds a bend at (x, 100).
                    if (!compact) {
                        for (ListCell edgeEntry = state.getCenter(0).edges.firstCell(); edgeEntry != null;
                             edgeEntry = edgeEntry.succ()) {
                            Edge edge = (Edge) edgeEntry.getInfo();
                            Position targetCoord = graph.getTargetPointAbs(edge);
                            if (top + 12.0 < targetCoord.y) {
                                bendList(edge).addLast(new Position(targetCoord.x, top));
                            }
                        }
                        for (ListCell edgeEntry = state.getCenter(2).edges.firstCell(); edgeEntry != null;
                             edgeEntry = edgeEntry.succ()) {
                            Edge edge = (Edge) edgeEntry.getInfo();
                            Position sourceCoord = graph.getSourcePointAbs(edge);
                            if (bottom - 12.0 > sourceCoord.y) {
                                bendList(edge).addFirst(new Position(sourceCoord.x, bottom));
                            }
                        }
                    }
                    // Edges on the top side's start and end, and on the bottom side's start and
                    // end, need a horizontal run to their port, so they use the WithBend variants.
                    // The side segments need only a vertical run.
                    reconnectSourcesWithBend(node, state.getStart(0), bottom);
                    reconnectSourcesWithBend(node, state.getEnd(0), bottom);
                    reconnectTargetsWithBend(node, state.getStart(2), top);
                    reconnectTargetsWithBend(node, state.getEnd(2), top);
                    reconnectSources(node, state.getEnd(1), bottom);
                    reconnectTargets(node, state.getStart(1), top);
                    reconnectSources(node, state.getStart(3), bottom);
                    reconnectTargets(node, state.getEnd(3), top);
                } else if (!compact) {
                    for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                        Position targetCoord = graph.getTargetPointAbs(edge);
                        if (top + 12.0 < targetCoord.y) {
                            bendList(edge).addLast(new Position(targetCoord.x, top));
                        }
                    }
                    for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                        Position sourceCoord = graph.getSourcePointAbs(edge);
                        if (bottom - 12.0 > sourceCoord.y) {
                            bendList(edge).addFirst(new Position(sourceCoord.x, bottom));
                        }
                    }
                }
            }
        }
        // The node layout is finished before the bends are written, while the graph again holds
        // only real and group nodes.
        nodeLayout.finishPlacement();
        nodeLayout.endPlacement(placedLayers);

        // write the collected bends to the edge layouts
        for (Map.Entry entry : (Set<Map.Entry>) edgeMap.entrySet()) {
            // Each edge's bends are added in list order. The map's iteration order does not
            // matter, because each list belongs to one edge.
            Edge key = (Edge) entry.getKey();
            ItemList value = (ItemList) entry.getValue();
            EdgeLayout edgeLayout = graph.getEdgeLayout(key);
            for (ListCell pointEntry = value.firstCell(); pointEntry != null; pointEntry = pointEntry.succ()) {
                Position point = (Position) pointEntry.getInfo();
                edgeLayout.addPoint(point.x, point.y);
            }
        }
        edgeMap = null;
        // The per-node states and saved points were needed only until reconnection.
        graph.disposeNodeMap(nodeStates);
        graph.disposeEdgeMap(savedPos);
        graph.disposeEdgeMap(savedPosAlt);
    }

    private void reconnectSources(Node node, SideSegment segment, double y) {
        for (ListCell edgeEntry = segment.edges.firstCell(); edgeEntry != null;
             edgeEntry = edgeEntry.succ()) {
            Edge edge = (Edge) edgeEntry.getInfo();
            ItemList edgebends = bendList(edge);
            // The port node's x, read before the edge moves, is the bend column. Both bends go in
            // front of any bends already collected, so the edge runs from its port to (oldx, newy)
            // and then along the column to y.
            Node oldnode = edge.source();
            // The column must be read before changeEdge moves the edge off the port node.
            double oldx = graph.getSourcePointAbs(edge).x;
            graph.changeEdge(edge, node, edge.target());
            double newy;
            // A strong source takes back its saved relative point. A free one takes the segment's
            // next port offset, so repeated calls fill the segment in order.
            if (hasStrongSource(edge)) {
                graph.setSourcePointRel(edge, (Position) savedPos.get(edge));
                newy = graph.getSourcePointAbs(edge).y;
            } else {
                Position posy = segment.portPosition(segment.nextPortOffset(), 0.0);
                graph.setSourcePointAbs(edge, posy);
                newy = posy.y;
            }
            edgebends.addFirst(new Position(oldx, y));
            edgebends.addFirst(new Position(oldx, newy));
            // The port node is removed once its only edge has moved back to the real node.
            graph.removeNode(oldnode);
        }
    }

    private void reconnectTargets(Node node, SideSegment segment, double y) {
        for (ListCell edgeEntry = segment.edges.firstCell(); edgeEntry != null;
             edgeEntry = edgeEntry.succ()) {
            Edge edge = (Edge) edgeEntry.getInfo();
            ItemList edgebends = bendList(edge);
            Node oldnode = edge.target();
            // The column is read from the port node before the target end moves.
            double oldx = graph.getTargetPointAbs(edge).x;
            graph.changeEdge(edge, edge.source(), node);
            double newy;
            if (hasStrongTarget(edge)) {
                graph.setTargetPointRel(edge, (Position) savedPosAlt.get(edge));
                newy = graph.getTargetPointAbs(edge).y;
            } else {
                Position posy = segment.portPosition(segment.nextPortOffset(), 0.0);
                graph.setTargetPointAbs(edge, posy);
                newy = posy.y;
            }
            // Mirror of the source case: the bends are appended after the collected ones and end
            // at (oldx, newy), level with the port.
            edgebends.addLast(new Position(oldx, y));
            edgebends.addLast(new Position(oldx, newy));
            graph.removeNode(oldnode);
        }
    }

    private void reconnectSourcesWithBend(Node node, SideSegment segment, double y) {
        for (ListCell edgeEntry = segment.edges.firstCell(); edgeEntry != null;
             edgeEntry = edgeEntry.succ()) {
            Edge edge = (Edge) edgeEntry.getInfo();
            ItemList edgebends = bendList(edge);
            // The y of the horizontal run is taken from the segment's bend level before the edge
            // moves.
            double vy = segment.bendCoordinate(0.0, segment.getBendLevel());
            Node oldnode = edge.source();
            double oldx = graph.getSourcePointAbs(edge).x;
            graph.changeEdge(edge, node, edge.target());
            double newx;
            if (hasStrongSource(edge)) {
                graph.setSourcePointRel(edge, (Position) savedPos.get(edge));
                newx = graph.getSourcePointAbs(edge).x;
            } else {
                Position posx = segment.portPosition(segment.nextPortOffset(), 0.0);
                graph.setSourcePointAbs(edge, posx);
                newx = posx.x;
            }
            // Three bends are put in front of the collected ones, so the path starts at the port,
            // runs at vy to the column and then down it to y. Example: newx 40, vy 90, oldx 50 and
            // y 200 give (40, 90), (50, 90), (50, 200).
            edgebends.addFirst(new Position(oldx, y));
            edgebends.addFirst(new Position(oldx, vy));
            edgebends.addFirst(new Position(newx, vy));
            graph.removeNode(oldnode);
        }
    }

    private void reconnectTargetsWithBend(Node node, SideSegment segment, double y) {
        for (ListCell edgeEntry = segment.edges.firstCell(); edgeEntry != null;
             edgeEntry = edgeEntry.succ()) {
            Edge edge = (Edge) edgeEntry.getInfo();
            ItemList edgebends = bendList(edge);
            double vy = segment.bendCoordinate(0.0, segment.getBendLevel());
            Node oldnode = edge.target();
            double oldx = graph.getTargetPointAbs(edge).x;
            graph.changeEdge(edge, edge.source(), node);
            double newx;
            if (hasStrongTarget(edge)) {
                graph.setTargetPointRel(edge, (Position) savedPosAlt.get(edge));
                newx = graph.getTargetPointAbs(edge).x;
            } else {
                Position posx = segment.portPosition(segment.nextPortOffset(), 0.0);
                graph.setTargetPointAbs(edge, posx);
                newx = posx.x;
            }
            // Appended in order, so the path runs down the column to y, then to vy, then across to
            // the port at newx.
            edgebends.addLast(new Position(oldx, y));
            edgebends.addLast(new Position(oldx, vy));
            edgebends.addLast(new Position(newx, vy));
            graph.removeNode(oldnode);
        }
    }

    /**
     * @param edge The edge to examine.
     * @return The list of bend positions for the given edge.
     */
    private ItemList bendList(Edge edge) {
        // Lists are created lazily, so only edges that received a bend appear in edgeMap.
        ItemList bends = (ItemList) edgeMap.get(edge);
        if (bends == null) {
            bends = new ItemList();
            edgeMap.put(edge, bends);
        }
        return bends;
    }

    private void fixPorts(SideSegment segment, Node node) {
        // The flag is reset for each edge, so only edges that were hidden before the call are
        // hidden again.
        boolean reinserted = false;
        for (ListCell edgeEntry = segment.edges.firstCell(); edgeEntry != null;
             edgeEntry = edgeEntry.succ()) {
            Edge edge = (Edge) edgeEntry.getInfo();
            // hidden edges are reinserted temporarily
            if (!graph.contains(edge)) {
                graph.reInsertEdge(edge);
                reinserted = true;
            }
            // Ports with a strong constraint keep their point and do not take a segment offset;
            // free ports take the next offset in list order.
            if (edge.source() == node) {
                if (!hasStrongSource(edge)) {
                    graph.setSourcePointAbs(edge, segment.portPosition(segment.nextPortOffset(), 0.0));
                }
            } else {
                if (!hasStrongTarget(edge)) {
                    graph.setTargetPointAbs(edge, segment.portPosition(segment.nextPortOffset(), 0.0));
                }
            }
            if (reinserted) {
                reinserted = false;
                graph.hideEdge(edge);
            }
        }
    }

    private void distributePorts(SideSegment segment, Node node) {
        if (segment.edges.size() < 1) {
            return;
        }

        // One-element and two-element arrays serve as out parameters for findStrongPort and
        // updateRange.
        int[] len = new int[1];
        double[] maxv = new double[2];

        ListCell link1 = null;
        double v1 = segment.startValue;
        double vn = segment.getEndValue();
        // spread the free ports up to the first strong port
        ListCell link2 = findStrongPort(segment.edges.firstCell(), node, len);
        // Free ports before the first strong port share the range up to it. Example: three free
        // edges and no strong one give len 3, numMiddle 2 and spacing (end − start) / 2, starting
        // at the segment start. If the first edge is strong, numMiddle is 0 and the spacing is
        // left as it was.
        int numMiddle = len[0] - (link2 != null ? 0 : 1);
        maxv[0] = v1;
        maxv[1] = vn;
        updateRange(link1, link2, segment, node, maxv);

        if (numMiddle > 0) {
            segment.spacing = (maxv[1] - maxv[0])
                    / numMiddle;
        }
        // Ports are taken from this offset onward by nextPortOffset in the loop below.
        segment.setCurrentOffset(maxv[0]);

        boolean reinserted = false;
        for (ListCell edgeEntry = segment.edges.firstCell(); edgeEntry != null;
             edgeEntry = edgeEntry.succ()) {
            Edge edge = (Edge) edgeEntry.getInfo();
            if (!graph.contains(edge)) {
                graph.reInsertEdge(edge);
                reinserted = true;
            }
            if (edge.source() == node) {
                if (hasStrongSource(edge)) {
                    // spread the following free ports up to the next strong port
                    ListCell beforeEntity = edgeEntry;
                    link2 = findStrongPort(edgeEntry.succ(), node, len);
                    // The range runs from this strong port to the next one, or to the segment end.
                    // Example: a strong port at 10, two free edges and a strong port at 40 give
                    // numMiddle 3, spacing 10 and the first free port at 20. With no later strong
                    // port and an end of 40, numMiddle is 2, spacing 15 and the first free port is
                    // at 25.
                    numMiddle = len[0] + (beforeEntity != null ? 1 : 0)
                            + (link2 != null ? 1 : 0) - 1;
                    maxv[0] = v1;
                    maxv[1] = vn;
                    updateRange(beforeEntity, link2, segment, node, maxv);
                    if (numMiddle > 0) {
                        segment.spacing = (maxv[1] - maxv[0])
                                / numMiddle;
                        segment.setCurrentOffset(maxv[0] + segment.spacing);
                    }
                } else {
                    // Free ports take consecutive offsets from the current range.
                    graph.setSourcePointAbs(edge, segment.portPosition(segment.nextPortOffset(), 0.0));
                }
            } else {
                if (hasStrongTarget(edge)) {
                    ListCell beforeEntity = edgeEntry;
                    link2 = findStrongPort(edgeEntry.succ(), node, len);
                    numMiddle = len[0] + (beforeEntity != null ? 1 : 0)
                            + (link2 != null ? 1 : 0) - 1;
                    maxv[0] = v1;
                    maxv[1] = vn;
                    updateRange(beforeEntity, link2, segment, node, maxv);
                    if (numMiddle > 0) {
                        segment.spacing = (maxv[1] - maxv[0])
                                / numMiddle;
                        segment.setCurrentOffset(maxv[0] + segment.spacing);
                    }
                } else {
                    graph.setTargetPointAbs(edge, segment.portPosition(segment.nextPortOffset(), 0.0));
                }
            }
            if (reinserted) {
                reinserted = false;
                graph.hideEdge(edge);
            }
        }
    }

    private void updateRange(ListCell before, ListCell after, SideSegment segment, Node node, double[] maxv) {
        // Converts the absolute end point of each bounding edge into an offset along the segment;
        // a null bound leaves its entry at the value the caller preset.
        if (after != null) {
            Edge edge = (Edge) after.getInfo();
            Position pos = (node == edge.source()) ? graph.getSourcePointAbs(edge) : graph.getTargetPointAbs(edge);
            maxv[1] = segment.offsetOf(pos.x, pos.y);
        }
        if (before != null) {
            Edge edge = (Edge) before.getInfo();
            Position pos = (node == edge.source()) ? graph.getSourcePointAbs(edge) : graph.getTargetPointAbs(edge);
            maxv[0] = segment.offsetOf(pos.x, pos.y);
        }
    }

    /**
     * Finds the next edge with a strong port at the given node, starting at the given cell.
     * The number of skipped edges is stored in num[0].
     */
    private ListCell findStrongPort(ListCell startPosition, Node node, int[] num) {
        // Example: cells free, free, strong, free, starting at the first, return the third cell
        // with num 2; starting at the fourth, they return null with num 1; a null start gives null
        // and 0.
        if (startPosition == null) {
            num[0] = 0;
            return null;
        }
        Edge edge = (Edge) startPosition.getInfo();
        boolean result = (edge.source() == node) ? hasStrongSource(edge) : hasStrongTarget(edge);
        if (result) {
            num[0] = 0;
            return startPosition;
        }
        int index = 0;
        while (true) {
            startPosition = startPosition.succ();
            ++index;
            if (startPosition == null) {
                num[0] = index;
                return null;
            }
            edge = (Edge) startPosition.getInfo();
            result = (edge.source() == node) ? hasStrongSource(edge) : hasStrongTarget(edge);
            if (result) {
                num[0] = index;
                return startPosition;
            }
        }
    }

    public EdgeList getNodeLayoutEdges() {
        // Returns NodeLayouter's edge list; this fails after dispose.
        return nodeLayout.getEdges();
    }

    private PortConstraint getPortConstraint(Node node) {
        // A node with exactly one out-edge is judged by that edge's source constraint, any other
        // node by its first in-edge's target constraint.
        if (hasSingleOutEdge(node)) {
            return getSourceConstraint(node.firstOutEdge());
        }
        return getTargetConstraint(node.firstInEdge());
    }

    PortConstraint getSourceConstraint(Edge edge) {
        // Without private maps every edge gets DEFAULT_SIDE; with them the stored value is
        // returned, which may be null.
        if (topPorts == null) {
            return DEFAULT_SIDE;
        }
        return (PortConstraint) topPorts.get(edge);
    }

    PortConstraint getTargetConstraint(Edge edge) {
        // Without private maps every edge gets FALLBACK_SIDE, otherwise the stored value, possibly
        // null.
        if (bottomPorts == null) {
            return FALLBACK_SIDE;
        }
        return (PortConstraint) bottomPorts.get(edge);
    }

    /**
     * Checks whether the edge has a strong port constraint at its source.
     */
    private boolean hasStrongSource(Edge edge) {
        // A null edge, such as a missing neighbour in findStrongPort, counts as not strong.
        if (edge == null) {
            return false;
        }
        PortConstraint s = getSourceConstraint(edge);
        return s != null && s.isStrong();
    }

    /**
     * Checks whether the edge has a strong port constraint at its target.
     */
    private boolean hasStrongTarget(Edge edge) {
        // Same rule as hasStrongSource, applied to the target constraint.
        if (edge == null) {
            return false;
        }
        PortConstraint s = getTargetConstraint(edge);
        return s != null && s.isStrong();
    }

    /**
     * Checks whether the node has exactly one outgoing edge.
     */
    private boolean hasSingleOutEdge(Node node) {
        return node.outDegree() == 1;
    }

    /**
     * Checks whether the node has exactly one incoming edge.
     */
    private boolean hasSingleInEdge(Node node) {
        return node.inDegree() == 1;
    }

    /**
     * @return The number of nodes in the given list that have exactly one incoming edge.
     */
    private int countSingleInNodes(NodeList layer) {
        // Walks the whole list once, so the count is zero for an empty layer.
        int count = 0;
        for (ListCell entry = layer.firstCell();
             entry != null; entry = entry.succ()) {
            if (hasSingleInEdge((Node) entry.getInfo())) {
                ++count;
            }
        }
        return count;
    }

    // Maps the side given as a byte to its index, or returns the given default.
    static int sideIndex(byte border, int mode) {
        // The table maps 1 to 0, 4 to 1, 2 to 2 and 8 to 3. Any other byte returns mode, which is
        // why callers pass the default index they want for unknown sides.
        switch (border) {
            case 1:
                return 0;
            case 2:
                return 2;
            case 4:
                return 1;
            case 8:
                return 3;
            default:
                return mode;
        }
    }

    /**
     * @return the layerGap
     */
    public double getLayerGap() {
        return layerGap;
    }

    /**
     * @param layerGap the layerGap to set
     */
    public void setLayerGap(double layerGap) {
        // Forwarded to NodeLayouter and LabelPlacer so that all three use the same gap; this fails
        // after dispose.
        this.layerGap = layerGap;
        nodeLayout.setLayerGap(layerGap);
        labelPlacer.setLayerGap(layerGap);
    }

    /**
     * @param labelSpacing the labelSpacing to set
     */
    public void setLabelSpacing(double labelSpacing) {
        this.labelSpacing = labelSpacing;
    }

    public boolean isSharedBends() {
        return sharedBends;
    }

    public void setSharedBends(boolean sharedBends) {
        // Read in assignCoordinates for every group layer gap; a change takes effect on the next
        // placement.
        this.sharedBends = sharedBends;
    }
}
