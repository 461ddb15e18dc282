/*
 * Tests LayerPlacement on six nodes in three layers of two, whose sizes and layer indices the
 * field initialisers fix. Each test adds its own edges and data providers, calls place with the
 * layer map, and then reads node boxes and edge paths back from the graph. path joins an edge's
 * source point, bends and target point into one list, so the checks can test ends and bends
 * together. commonPoints finds the points a group of edges shares. The checks cover layer
 * alignment and gaps, port spreading, long and upward edges, port constraints, compact tracks and
 * edge groups, and that place leaves no extra nodes behind and restores the registered providers.
 */
package layout.hierarchic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import diagram.base.Edge;
import diagram.base.EdgeMap;
import diagram.base.IndexMap;
import diagram.base.Node;
import diagram.geom.Position;
import diagram.layout.EdgeLayout;
import diagram.layout.LayoutGraph;
import diagram.layout.NodeLayout;
import diagram.layout.PortConstraint;
import diagram.layout.PortKeys;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LayerPlacementTest {
    /**
     * Field initialisers run top to bottom, so graph and layers must stay above the node fields,
     * whose node calls use both. JUnit builds a new instance for each test, so every test starts
     * from the same six unplaced nodes.
     */
    private final LayoutGraph graph = new LayoutGraph();
    private final IndexMap layers = graph.createNodeMap();
    private final LayerPlacement placement = new LayerPlacement();
    // layer 0: a, b; layer 1: c, d; layer 2: e, f
    private final Node a = node(0, 60, 30);
    private final Node b = node(0, 40, 50);
    private final Node c = node(1, 50, 40);
    private final Node d = node(1, 30, 20);
    private final Node e = node(2, 40, 30);
    private final Node f = node(2, 40, 40);

    /**
     * Sets the size and stores the layer index in layers, the map each test hands to place; the
     * location is left for place to set.
     */
    private Node node(int layer, double width, double height) {
        Node node = graph.createNode();
        graph.setSize(node, width, height);
        layers.set(node, layer);
        return node;
    }

    private NodeLayout box(Node node) {
        return graph.getNodeLayout(node);
    }

    /** The whole path of the edge: source point, bends, target point. */
    private List<Position> path(Edge edge) {
        List<Position> path = new ArrayList<>();
        // The absolute end points are in the same coordinates as the node boxes, which the
        // assertions compare them with.
        path.add(graph.getSourcePointAbs(edge));
        EdgeLayout layout = graph.getEdgeLayout(edge);
        for (int i = 0; i < layout.pointCount(); i++) {
            path.add(layout.getPoint(i));
        }
        path.add(graph.getTargetPointAbs(edge));
        return path;
    }

    @Test
    public void placesLayersPortsLongAndUpwardEdges() {
        // ac, ad and bd join layers 0 and 1, ce joins layers 1 and 2, af skips the middle layer,
        // and fb runs from layer 2 up to layer 0.
        Edge ac = graph.createEdge(a, c);
        Edge ad = graph.createEdge(a, d);
        Edge bd = graph.createEdge(b, d);
        Edge ce = graph.createEdge(c, e);
        Edge af = graph.createEdge(a, f);
        Edge fb = graph.createEdge(f, b);
        placement.setLabelSpacing(30);
        placement.place(graph, layers);

        Node[][] rows = {{a, b}, {c, d}, {e, f}};
        // The first row passes against -MAX_VALUE. Each later row must start at least 30 below the
        // lowest bottom of the row before; in layer 0 that bottom is top + 50, from b, the taller
        // node.
        double previousBottom = -Double.MAX_VALUE;
        for (Node[] row : rows) {
            double top = box(row[0]).getY();
            double bottom = top;
            for (Node node : row) {
                assertEquals(top, box(node).getY(), 1e-9);
                bottom = Math.max(bottom, top + box(node).getHeight());
            }
            assertTrue(top - previousBottom >= 30);
            previousBottom = bottom;
        }
        // Only the downward edges are checked here, leaving their source's bottom border and
        // entering their target's top border; fb is checked on its own below.
        for (Edge edge : new Edge[] {ac, ad, bd, ce, af}) {
            assertEquals(box(edge.source()).getY() + box(edge.source()).getHeight(), graph.getSourcePointAbs(edge).y, 1e-9);
            assertEquals(box(edge.target()).getY(), graph.getTargetPointAbs(edge).y, 1e-9);
        }
        // a's three ports are spread along its bottom in the order of the nodes below (af's dummy last)
        double acx = graph.getSourcePointAbs(ac).x;
        double adx = graph.getSourcePointAbs(ad).x;
        // The margin of 10 makes the test fail if ports sit next to each other in order but closer
        // than 10 apart.
        assertTrue(acx + 10 < adx && adx + 10 < graph.getSourcePointAbs(af).x);
        assertTrue(graph.getTargetPointAbs(ac).x < graph.getTargetPointAbs(ad).x);
        // Index 2 is af's second point after its source point, which must lie right of where ad
        // enters d.
        assertTrue(path(af).get(2).x > graph.getTargetPointAbs(ad).x);
        // the long edge bends through the middle layer, where its dummy stood
        boolean inMiddle = false;
        for (Position bend : path(af).subList(1, path(af).size() - 1)) {
            // The middle layer is c's layer, and c is 40 high, so this band is the whole height of
            // that layer.
            inMiddle |= bend.y >= box(c).getY() && bend.y <= box(c).getY() + 40;
        }
        assertTrue(inMiddle);
        // the upward edge keeps its direction: from f's top border up to b's bottom border
        assertSame(f, fb.source());
        assertSame(b, fb.target());
        assertEquals(box(f).getY(), graph.getSourcePointAbs(fb).y, 1e-9);
        // 50 is b's height, so this is b's bottom border.
        assertEquals(box(b).getY() + 50, graph.getTargetPointAbs(fb).y, 1e-9);
        List<Position> up = path(fb);
        // y never grows along the path, so every step of the route runs up or sideways from f
        // towards b.
        for (int i = 1; i < up.size(); i++) {
            assertTrue(up.get(i).y <= up.get(i - 1).y);
        }
        // Only the six nodes made by the fields remain once place returns.
        assertEquals(6, graph.nodeCount());
    }

    @Test
    public void honoursPortConstraintsAndRestoresProviders() {
        // strong and free both run from a to c; strong has a strong constraint on the south side
        // (2) and a fixed relative point. east leaves a on its east side (4), west enters d on its
        // west side (8), and upward leaves f on its east side.
        Edge strong = graph.createEdge(a, c);
        Edge free = graph.createEdge(a, c);
        Edge east = graph.createEdge(a, d);
        Edge west = graph.createEdge(b, d);
        Edge upward = graph.createEdge(f, a);
        EdgeMap sourcePorts = graph.createEdgeMap();
        EdgeMap targetPorts = graph.createEdgeMap();
        sourcePorts.set(strong, PortConstraint.create((byte) 2, true));
        graph.setSourcePointRel(strong, new Position(25, 15));
        sourcePorts.set(east, PortConstraint.create((byte) 4));
        targetPorts.set(west, PortConstraint.create((byte) 8));
        sourcePorts.set(upward, PortConstraint.create((byte) 4));
        graph.addDataProvider(PortKeys.SOURCE_PORT, sourcePorts);
        graph.addDataProvider(PortKeys.TARGET_PORT, targetPorts);
        placement.setLayerGap(30);
        placement.place(graph, layers);
        // place runs a second time on the graph it has already placed; east must come out with the
        // same number of bends, so a rerun adds no bends.
        int bends = graph.getEdgeLayout(east).pointCount();
        placement.place(graph, layers);

        assertEquals(bends, graph.getEdgeLayout(east).pointCount());
        // The strong constraint keeps the relative point (25, 15) that was set on strong before
        // place.
        assertEquals(25, graph.getSourcePointRel(strong).x, 1e-9);
        assertEquals(15, graph.getSourcePointRel(strong).y, 1e-9);
        // The delta of 1 makes this fail if the parallel edges strong and free leave a within 1 of
        // each other.
        assertNotEquals(graph.getSourcePointAbs(strong).x, graph.getSourcePointAbs(free).x, 1.0);
        // East is a's right border, a being 60 wide. West is d's left border. upward leaves f's
        // right border, f being 40 wide.
        assertEquals(box(a).getX() + 60, graph.getSourcePointAbs(east).x, 1e-9);
        assertEquals(box(d).getX(), graph.getTargetPointAbs(west).x, 1e-9);
        assertEquals(box(f).getX() + 40, graph.getSourcePointAbs(upward).x, 1e-9);
        // the east end leaves sideways and turns down beside a
        Position turn = path(east).get(1);
        assertEquals(graph.getSourcePointAbs(east).y, turn.y, 1e-9);
        assertTrue(turn.x > box(a).getX() + 60);
        // These are the very maps registered before place, not copies of them.
        assertSame(sourcePorts, graph.getDataProvider(PortKeys.SOURCE_PORT));
        assertSame(targetPorts, graph.getDataProvider(PortKeys.TARGET_PORT));
        assertEquals(6, graph.nodeCount());
    }

    @Test
    public void compactModeRoutesOnSeparateTracks() {
        // ad and bc both run from layer 0 to layer 1, each to the node below the other's source.
        Edge ad = graph.createEdge(a, d);
        Edge bc = graph.createEdge(b, c);
        placement.setCompact(true);
        placement.place(graph, layers);

        double bottom = box(b).getY() + 50;
        double[] tracks = new double[2];
        Edge[] edges = {ad, bc};
        for (int i = 0; i < 2; i++) {
            EdgeLayout layout = graph.getEdgeLayout(edges[i]);
            // Two bends at one height make each route orthogonal: straight down from the source
            // port, across on its track, and straight down into the target.
            assertEquals(2, layout.pointCount());
            tracks[i] = layout.getPoint(0).y;
            assertEquals(tracks[i], layout.getPoint(1).y, 1e-9);
            assertEquals(graph.getSourcePointAbs(edges[i]).x, layout.getPoint(0).x, 1e-9);
            assertEquals(graph.getTargetPointAbs(edges[i]).x, layout.getPoint(1).x, 1e-9);
            // Each track lies strictly between the bottom of b, the taller node of layer 0, and
            // the top of layer 1.
            assertTrue(tracks[i] > bottom && tracks[i] < box(c).getY());
        }
        // The two tracks lie exactly 20 apart.
        assertEquals(20, Math.abs(tracks[0] - tracks[1]), 1e-9);
    }

    @Test
    public void edgeGroupsLeaveAndEnterThroughOnePoint() {
        // The three edges out of a share the source group out, and the two edges into f share the
        // target group in. other belongs to neither group.
        Edge[] fromA = {graph.createEdge(a, c), graph.createEdge(a, d), graph.createEdge(a, f)};
        Edge[] intoF = {graph.createEdge(c, f), graph.createEdge(d, f)};
        Edge other = graph.createEdge(b, d);
        EdgeMap sourceGroups = graph.createEdgeMap();
        EdgeMap targetGroups = graph.createEdgeMap();
        for (Edge edge : fromA) {
            sourceGroups.set(edge, "out");
        }
        for (Edge edge : intoF) {
            targetGroups.set(edge, "in");
        }
        graph.addDataProvider(PortKeys.SOURCE_GROUP, sourceGroups);
        graph.addDataProvider(PortKeys.TARGET_GROUP, targetGroups);
        placement.place(graph, layers);

        // Grouping the ends leaves no extra nodes or edges in the graph once place returns.
        assertEquals(6, graph.nodeCount());
        assertEquals(6, graph.edgeCount());
        // The group out must meet at some point strictly between a's bottom (a is 30 high) and c's
        // top, and the group in between c's bottom (c is 40 high) and f's top.
        assertFalse(commonPoints(fromA, box(a).getY() + 30, box(c).getY()).isEmpty());
        assertFalse(commonPoints(intoF, box(c).getY() + 40, box(f).getY()).isEmpty());
        // With 0 and MAX_VALUE as the bounds this checks every point of the two paths. ad and
        // other both end at d but share no group, so they must not share a single point.
        assertTrue(commonPoints(new Edge[] {fromA[1], other}, 0, Double.MAX_VALUE).isEmpty());
        assertSame(sourceGroups, graph.getDataProvider(PortKeys.SOURCE_GROUP));
    }

    /** The bends between the two heights that every edge's path holds. */
    private List<Position> commonPoints(Edge[] edges, double from, double to) {
        List<Position> common = new ArrayList<>();
        // Candidates come only from the first edge's path. A point counts when it lies strictly
        // between the two heights and matches the x and y of some point in every path exactly.
        for (Position point : path(edges[0])) {
            boolean everywhere = point.y > from && point.y < to;
            for (Edge edge : edges) {
                everywhere &= path(edge).stream().anyMatch(p -> p.x == point.x && p.y == point.y);
            }
            // A point that repeats within the first path is kept only once.
            if (everywhere && common.stream().noneMatch(p -> p.x == point.x && p.y == point.y)) {
                common.add(point);
            }
        }
        return common;
    }
}
