/*
 * Writes graphs to GraphML with GraphmlSerializationProvider and reads the text back into a fresh
 * PortRegistry. Nodes are compared as strings of realizer geometry, colors and out-degree. The
 * fixture has three nodes with different positions, widths and fill colors, one of them
 * translucent, joined by two edges. Other tests edit the written text before reading it: they
 * rename the key's type attribute, cut the first data element or rename the first realizer
 * element. This shows how the reader handles missing or unknown graphics, and that unknown
 * realizers are skipped only while the ignore property is set.
 */
package app.graphml.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.geom.Position;
import app.table.ConfigurableAdapter;
import app.table.NodeRealizer;
import app.table.PortRegistry;
import b.f.b.input.InputConfiguration;
import b.f.b.input.ReadException;
import b.graph.Graph;
import b.graph.Node;
import graph.base.NodeCursor;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GraphmlRoundTripTest {

    private static String write(Graph graph) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphmlSerializationProvider().write(graph, out);
        // UTF-8 is used both when writing and when reading, so the text edited between the two
        // steps stays the same bytes.
        return out.toString(StandardCharsets.UTF_8);
    }

    private static PortRegistry read(String document) throws Exception {
        PortRegistry graph = new PortRegistry();
        new GraphmlSerializationProvider().read(graph, new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
        return graph;
    }

    private static PortRegistry threeNodes() {
        PortRegistry graph = new PortRegistry();
        // The second fill has alpha 40; describe adds the alpha separately because Color.toString
        // prints only red, green and blue.
        Color[] fills = {Color.RED, new Color(10, 20, 30, 40), Color.BLUE};
        Node[] nodes = new Node[3];
        for (int i = 0; i < 3; i++) {
            nodes[i] = graph.createNode();
            ConfigurableAdapter realizer = new ConfigurableAdapter();
            // For i = 0, 1, 2 the positions are (0,0), (10,5.5) and (20,11), and the widths are
            // 30, 31 and 32, so every node is distinct.
            realizer.setPosition(new Position(10 * i, 5.5 * i));
            realizer.setSize(30 + i, 20);
            realizer.setFillColor(fills[i]);
            graph.setRealizer(nodes[i], realizer);
        }
        // Edges 0→1 and 1→2 give out-degrees 1, 1 and 0.
        graph.createEdge(nodes[0], nodes[1]);
        graph.createEdge(nodes[1], nodes[2]);
        return graph;
    }

    private static List<String> describe(PortRegistry graph) {
        List<String> result = new ArrayList<>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer r = graph.getRealizer((Node) nc.node());
            // "none" stands for a node without a realizer, so the list still has one entry per
            // node in cursor order.
            if (r == null) {
                result.add("none");
                continue;
            }
            // Lists are compared position by position, so the node order that is read back must
            // match the node order written.
            result.add(r.getX() + "," + r.getY() + "," + r.getWidth() + "," + r.getHeight() + "," + r.getFillColor()
                    + "," + r.getFillColor().getAlpha() + "," + r.getLineColor() + "," + r.getTextColor() + "," + nc.node().outDegree());
        }
        return result;
    }

    @Test
    public void writesKeyNodesEdgesAndRealizers() throws Exception {
        String document = write(threeNodes());
        assertTrue(document, document.contains("yfiles.type=\"nodegraphics\""));
        // split gives one more piece than there are matches, hence the minus one.
        assertEquals(3, document.split("<node ").length - 1);
        assertEquals(2, document.split("<edge ").length - 1);
        assertEquals(3, document.split("<NodeRealizer ").length - 1);
    }

    @Test
    public void readsBackTheSameRealizers() throws Exception {
        PortRegistry original = threeNodes();
        PortRegistry copy = read(write(original));
        assertEquals(2, copy.edgeCount());
        assertEquals(describe(original), describe(copy));
    }

    @Test
    public void keyWithoutNodeGraphicsTypeReadsWithoutGraphics() throws Exception {
        // Without the type value the key gets no graphics handler, yet all three nodes must still
        // be read, each without a realizer.
        PortRegistry copy = read(write(threeNodes()).replace("yfiles.type=\"nodegraphics\"", "other=\"nodegraphics\""));
        assertEquals(3, copy.nodeCount());
        assertEquals(List.of("none", "none", "none"), describe(copy));
    }

    @Test
    public void nodeWithoutGraphicsDataStillReads() throws Exception {
        String document = write(threeNodes());
        // Cuts from the first "<data" through the end of the first "</data>" (7 characters); the
        // test expects this to be the first node's graphics.
        PortRegistry copy = read(document.substring(0, document.indexOf("<data")) + document.substring(document.indexOf("</data>") + 7));
        List<String> expected = describe(threeNodes());
        expected.set(0, "none");
        assertEquals(expected, describe(copy));
    }

    @Test
    public void plainGraphIsWrittenWithoutGraphicsAndReadsBack() throws Exception {
        Graph graph = new Graph();
        graph.createEdge(graph.createNode(), graph.createNode());
        String document = write(graph);
        assertFalse(document, document.contains("<NodeRealizer"));
        Graph copy = new Graph();
        new GraphmlSerializationProvider().read(copy, new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());
    }

    @Test
    public void unknownRealizerIsSkippedOnlyWhileIgnored() throws Exception {
        // replaceFirst renames only the first realizer element, giving it a name the reader does
        // not know.
        String document = write(threeNodes()).replaceFirst("<NodeRealizer ", "<ShapeNode ");
        List<String> expected = describe(threeNodes());
        expected.set(0, "none");
        // With the default read properties the unknown element is skipped, and only the first node
        // is left without a realizer.
        assertEquals(expected, describe(read(document)));
        GraphmlSerializationProvider strict = new GraphmlSerializationProvider() {
            @Override
            protected void addReadProperties(Graph graph, InputConfiguration input) {
                super.addReadProperties(graph, input);
                // Clearing the ignore property after the default setup makes the same document
                // fail with a ReadException.
                input.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", null);
            }
        };
        assertThrows(ReadException.class, () -> strict.read(new PortRegistry(), new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8))));
    }
}
