/*
 * Tests package-level parts of LayerPlacer on hand-built graphs without a full placement: the
 * comparators that order a node's edges by side and opposite node, the NodeSides and SideSegment
 * geometry for ports and bends, and how reversed edges take their end points and constraints.
 * placer() registers the two constraint maps as the graph's port providers and builds a
 * LayerPlacer over fresh node and edge maps and an empty item list; each test fills the maps
 * before calling it.
 */
package layout.hierarchic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import diagram.base.Edge;
import diagram.base.EdgeList;
import diagram.base.EdgeMap;
import diagram.base.IndexMap;
import diagram.base.ItemList;
import diagram.base.Node;
import diagram.geom.Position;
import diagram.layout.LayoutGraph;
import diagram.layout.NodeLayout;
import diagram.layout.PortConstraint;
import diagram.layout.PortKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LayerPlacerRulesTest {
    private final LayoutGraph graph = new LayoutGraph();
    private final EdgeMap sourcePorts = graph.createEdgeMap();
    private final EdgeMap targetPorts = graph.createEdgeMap();

    private LayerPlacer placer() {
        graph.addDataProvider(PortKeys.SOURCE_PORT, sourcePorts);
        graph.addDataProvider(PortKeys.TARGET_PORT, targetPorts);
        return new LayerPlacer(graph, graph.createNodeMap(), graph.createNodeMap(), graph.createEdgeMap(), new ItemList());
    }

    @Test
    public void comparatorsOrderBySideThenOppositeNodeThenIndex() {
        Node hub = graph.createNode();
        Node[] others = {graph.createNode(), graph.createNode(), graph.createNode()};
        IndexMap order = graph.createNodeMap();
        for (int i = 0; i < others.length; i++) {
            // 2 - i gives others[0], others[1] and others[2] the order values 2, 1 and 0, so
            // ascending order runs backwards through the array.
            order.setDouble(others[i], 2 - i);
        }
        // sides: north 1, south 2, east 4, west 8, none
        byte[] sides = {4, 2, 0, 1, 8, 2, 2};
        int[] opposite = {0, 1, 0, 0, 0, 2, 1};
        List<Edge> out = new ArrayList<>();
        List<Edge> in = new ArrayList<>();
        for (int i = 0; i < sides.length; i++) {
            // Edge i goes both ways between hub and others[opposite[i]], so out and in share
            // indices. The side is set at the hub end, which is the source of the out edge and the
            // target of the in edge; side 0 leaves both without a constraint.
            out.add(graph.createEdge(hub, others[opposite[i]]));
            in.add(graph.createEdge(others[opposite[i]], hub));
            if (sides[i] != 0) {
                sourcePorts.set(out.get(i), PortConstraint.create(sides[i]));
                targetPorts.set(in.get(i), PortConstraint.create(sides[i]));
            }
        }
        LayerPlacer placer = placer();
        List<Edge> sortedOut = new ArrayList<>(out);
        // For example, edges 1, 5 and 6 are all south: 5 goes to others[2], whose value 0 puts it
        // first, and 1 and 6 both go to others[1] and keep index order.
        sortedOut.sort(new OutEdgeComparator(placer, new EdgeOrderComparator(order, (byte) 0),
                new EdgeOrderComparator(order, (byte) 3)));
        // north, west, then south or none by the target's order (2 before 1 before 0), index on ties, east
        assertEquals(Arrays.asList(3, 4, 5, 1, 6, 2, 0), indices(out, sortedOut));
        List<Edge> sortedIn = new ArrayList<>(in);
        // Here 2 (none) and 3 (north) both come from others[0], so the index tie puts 2 first.
        sortedIn.sort(new InEdgeComparator(placer, new EdgeOrderComparator(order, (byte) 1),
                new EdgeOrderComparator(order, (byte) 4)));
        // south (by the source's order, index on ties), west, north or none, east
        assertEquals(Arrays.asList(5, 1, 6, 4, 2, 3, 0), indices(in, sortedIn));
    }

    /**
     * Gives for each sorted edge its position in the original list, which is the i it was made
     * with.
     */
    private static List<Integer> indices(List<Edge> original, List<Edge> sorted) {
        List<Integer> result = new ArrayList<>();
        sorted.forEach(edge -> result.add(original.indexOf(edge)));
        return result;
    }

    @Test
    public void sideSegmentsRunClockwiseFromTheirCorner() {
        NodeSides sides = new NodeSides(10, 20, 100, 40);
        double[][] expected = {
                {15, 20}, {105, 20}, // north: start from the left, end from the right
                {110, 25}, {110, 55}, // east: from the top, from the bottom
                {105, 60}, {15, 60}, // south: from the right, from the left
                {10, 55}, {10, 25}}; // west: from the bottom, from the top
        for (int side = 0; side < 4; side++) {
            SideSegment[] parts = {sides.getStart(side), sides.getEnd(side)};
            for (int k = 0; k < 2; k++) {
                // With offset 0, portPosition(5, 0) lies 5 along the side from the segment's own
                // corner, and offsetOf maps it back to 5; for example, the east end segment starts
                // at the bottom corner (110, 60) and gives (110, 55).
                parts[k].setOffset(0, 0);
                Position p = parts[k].portPosition(5, 0);
                assertEquals(expected[2 * side + k][0], p.x, 1e-9);
                assertEquals(expected[2 * side + k][1], p.y, 1e-9);
                assertEquals(5, parts[k].offsetOf(p.x, p.y), 1e-9);
            }
        }
        SideSegment north = sides.getStart(0);
        // Two entries give the segment two edges. With spacing 30 from offset 15, the ports fall
        // at 15 and 45 (getEndValue) and the segment reaches 15 + 2 * 30 = 75 (getEndOffset).
        north.edges.add(null);
        north.edges.add(null);
        north.spacing = 30;
        north.setMargins(10, 4);
        north.setOffset(15, 0);
        assertEquals(75, north.getEndOffset(), 1e-9);
        assertEquals(45, north.getEndValue(), 1e-9);
        assertEquals(15, north.nextPortOffset(), 1e-9);
        assertEquals(45, north.nextPortOffset(), 1e-9);
        // bend levels grow outward by the step, from the first margin
        assertEquals(2, north.getBendLevel());
        assertEquals(20 - 10 - 4, north.bendCoordinate(0, 1), 1e-9);
        // The north border is 14, the first margin plus one step, the same distance as bend level
        // 1 above the top at y 20. South holds no edges and gets 0.
        assertEquals(14, sides.getBorder(0), 1e-9);
        assertEquals(0, sides.getBorder(2), 1e-9);
        // update moves the sides onto a box at (50, 100). The north side now lies at y 100, so
        // level 0 bends at 100 - 10 = 90, and a port 5 along starts from the new left corner at x
        // 50.
        sides.update(box(50, 100, 20, 10));
        assertEquals(90, north.bendCoordinate(0, 0), 1e-9);
        assertEquals(55, north.portPosition(5, 0).x, 1e-9);
    }

    /**
     * The node is real, so update has a NodeLayout to read the new place and size from.
     */
    private NodeLayout box(double x, double y, double width, double height) {
        Node node = graph.createNode();
        graph.setSize(node, width, height);
        graph.getNodeLayout(node).setLocation(x, y);
        return graph.getNodeLayout(node);
    }

    @Test
    public void reversedEdgeSwapsPointsAndTakesConstraintsCrosswise() {
        Node low = graph.createNode();
        Node high = graph.createNode();
        Edge edge = graph.createEdge(low, high);
        PortConstraint atLow = PortConstraint.create((byte) 4, true);
        PortConstraint atHigh = PortConstraint.create((byte) 2);
        sourcePorts.set(edge, atLow);
        targetPorts.set(edge, atHigh);
        graph.setSourcePointRel(edge, new Position(7, 1));
        graph.setTargetPointRel(edge, new Position(3, 4));
        // After reverseEdge, high is the source, while the maps still hold atLow as the source
        // constraint and atHigh as the target one. The assertions expect the placer to hand each
        // constraint to the end at the same node.
        graph.reverseEdge(edge);
        LayerPlacer placer = placer();
        placer.routeEdges();
        EdgeList reversed = new EdgeList();
        reversed.add(edge);
        placer.handleReversedEdges(0, reversed);

        assertSame(atHigh, placer.getSourceConstraint(edge));
        assertSame(atLow, placer.getTargetConstraint(edge));
        // the free end at high went back to its centre, the strong one at low kept its point
        assertEquals(0, graph.getSourcePointRel(edge).x, 1e-9);
        // (7, 1) was set as the source point while low was the source; low is now the target, so
        // the point reads as the target point.
        assertEquals(7, graph.getTargetPointRel(edge).x, 1e-9);
        assertEquals(1, graph.getTargetPointRel(edge).y, 1e-9);
    }
}
