/*
 * Checks how GraphmlSerializationProvider fills read and write configurations. A PortRegistry gets
 * the ignore properties, a fixed order of visitors, eleven deserializers or serializers,
 * particular lookups and one listener, while a plain Graph gets only the default visitor and
 * writer. Creating an EditController on the graph changes the element factory and realizer data
 * the provider picks, but only for a PortRegistry. Further tests check that the serializer
 * collector keeps a handler already chosen and matches the type attribute by exact case, and that
 * graphics serializers and providers are kept newest first and refuse null.
 */
package app.graphml.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.table.PortRegistry;
import b.b.editing.EditController;
import b.f.b.d.OutputConfiguration;
import b.f.b.input.HandlerQuery;
import b.f.b.input.InputConfiguration;
import b.f.b.input.ReadElementFactory;
import b.graph.Graph;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class GraphmlConfigurationTest {
    /**
     * JUnit 4 creates a new test instance for each test method, so serializers added in one test
     * do not reach another.
     */
    private final GraphmlSerializationProvider provider = new GraphmlSerializationProvider();

    /**
     * Turns items into their simple class names, in list order, so whole lists can be compared
     * with one assertEquals.
     */
    private static List<String> classes(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item.getClass().getSimpleName());
        }
        return names;
    }

    /**
     * An unknown name throws ClassNotFoundException, which fails the test rather than passing a
     * null key.
     */
    private static Class key(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    @Test
    public void readConfigurationOfAPortRegistry() throws Exception {
        PortRegistry graph = new PortRegistry();
        InputConfiguration input = new InputConfiguration();
        // All five read steps fill the same configuration, and the checks below see their combined
        // result.
        provider.addReadProperties(graph, input);
        provider.addReadTypes(graph, input);
        provider.addReadSerializers(graph, input);
        provider.addReadHandlers(graph, input);
        provider.addReadPostprocessors(graph, input);
        assertEquals(Boolean.TRUE, input.getProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS"));
        assertEquals(Boolean.TRUE, input.getProperty("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS"));
        assertEquals(Boolean.TRUE, input.getProperty("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS"));
        // Order matters here: the default serializer visitor is expected last.
        assertEquals(List.of("AttributeVisitor", "TypeVisitor", "SerializerVisitor", "SerializerCollector", "DefaultSerializerVisitor"),
                classes(input.getInputVisitors()));
        assertEquals(11, input.getDeserializers().size());
        assertTrue(input.getDeserializers().get(0) instanceof FirstTypeHandler);
        // Each lookup key, loaded by name, must map to its own lookup implementation.
        assertTrue(input.lookup(key("b.f.b.c.X")) instanceof EdgeReadLookup);
        assertTrue(input.lookup(key("b.f.b.c.bY")) instanceof FirstReadLookup);
        assertTrue(input.lookup(key("b.f.b.c.ae")) instanceof FifthReadLookup);
        assertTrue(input.lookup(key("b.f.b.Q")) instanceof SettingsLookup);
        assertEquals(List.of("ReadPostprocessor"), classes(input.getListeners().getListeners()));
        // Before any EditController exists the default factory is chosen; constructing one for the
        // graph is enough to switch to the controller factory.
        assertTrue(provider.createReadRealizer(input, graph) instanceof DefaultElementFactory);
        new EditController(graph);
        assertTrue(provider.createReadRealizer(input, graph) instanceof ControllerElementFactory);
    }

    @Test
    public void writeConfigurationOfAPortRegistry() throws Exception {
        PortRegistry graph = new PortRegistry();
        OutputConfiguration output = new OutputConfiguration();
        provider.addWriteProperties(graph, output);
        provider.addWriteTypes(graph, output);
        provider.addWriteSerializers(graph, output);
        provider.addWriteHandlersForNodes(graph, output);
        provider.registerWriteRealizers(graph, output);
        // The output configuration itself is passed as the properties, so the ignore setting must
        // be readable through it.
        assertTrue(FallbackEdgeSerializer.getInstance().isIgnoringUnknownRealizers(null, output));
        assertEquals(List.of("SetWriter", "MapWriter", "ListWriter", "DefaultWriter"), classes(output.getOutputVisitors()));
        assertEquals(11, output.getSerializers().size());
        assertEquals(List.of("NodeWriteListener"), classes(output.getListeners().getListeners()));
        assertTrue(output.lookup(key("b.f.b.d.E")) instanceof EdgeDataLookup);
        assertTrue(output.lookup(key("b.f.b.c.n")) instanceof NodeContextLookup);
        assertTrue(output.lookup(key("b.f.b.Q")) instanceof SettingsLookup);
        // Before an EditController exists no realizer data is registered; the second call below
        // registers it, so registration follows the graph's state at the time of the call.
        assertEquals(null, output.lookup(key("b.f.b.d.G")));
        new EditController(graph);
        provider.registerWriteRealizers(graph, output);
        assertTrue(output.lookup(key("b.f.b.d.G")) instanceof ControllerRealizerData);
    }

    @Test
    public void plainGraphGetsOnlyTheDefaultVisitorAndWriter() {
        // A plain Graph rather than a PortRegistry, so the PortRegistry-only additions must be
        // absent.
        Graph graph = new Graph();
        InputConfiguration input = new InputConfiguration();
        provider.addReadSerializers(graph, input);
        assertEquals(List.of("DefaultSerializerVisitor"), classes(input.getInputVisitors()));
        OutputConfiguration output = new OutputConfiguration();
        provider.addWriteSerializers(graph, output);
        assertEquals(List.of("DefaultWriter"), classes(output.getOutputVisitors()));
        // assertSame on getClass demands the plain ReadElementFactory, not a subclass.
        assertSame(ReadElementFactory.class, provider.createReadRealizer(input, graph).getClass());
        new EditController(graph);
        // Even with an EditController, a plain Graph gets no realizer data.
        assertEquals(null, provider.createRealizerData(graph, output));
    }

    @Test
    public void firstKeyHandlerWins() throws Exception {
        Element key = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("key");
        key.setAttribute("YFILES.TYPE", "nodegraphics");
        HandlerQuery query = new HandlerQuery(key);
        // A key of type "nodegraphics" is given a NodeRealizerSerializer.
        new SerializerCollector(provider).visit(query);
        assertTrue(query.getHandler() instanceof NodeRealizerSerializer);
        HandlerQuery taken = new HandlerQuery(key);
        SecondKeyInputHandler earlier = new SecondKeyInputHandler();
        // This query already holds a handler, and the collector must leave it in place.
        taken.useHandler(earlier);
        new SerializerCollector(provider).visit(taken);
        assertSame(earlier, taken.getHandler());
        // Only the case of the value differs, and the query then stays unhandled, so matching is
        // case-sensitive.
        key.setAttribute("YFILES.TYPE", "NodeGraphics");
        HandlerQuery other = new HandlerQuery(key);
        new SerializerCollector(provider).visit(other);
        assertEquals(false, other.isHandled());
    }

    @Test
    public void graphicsSerializersAndProvidersNewestFirst() {
        // The list returned is live: the serializer added below shows up at index 0 of this same
        // list object.
        List serializers = GraphmlSerializationProvider.getSerializers(provider);
        assertEquals(8, serializers.size());
        assertTrue(serializers.get(0) instanceof EighthGraphicsSerializer);
        assertTrue(GraphmlSerializationProvider.getProviders(provider).get(0) instanceof SixthGraphicsProvider);
        GraphicsSerializer added = new GraphicsSerializer() { };
        provider.addSerializer(added);
        assertSame(added, serializers.get(0));
        // Removing the added serializer brings the count back to the eight built in.
        provider.removeSerializer(added);
        assertEquals(8, serializers.size());
        GraphicsProvider extra = new GraphicsProvider() { };
        provider.addProvider(extra);
        assertSame(extra, GraphmlSerializationProvider.getProviders(provider).get(0));
        // A null serializer is refused with this exact message; a null provider is refused too,
        // without a message check.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> provider.addSerializer(null));
        assertEquals("serializer may not be null", refused.getMessage());
        assertThrows(IllegalArgumentException.class, () -> provider.addProvider(null));
    }
}
