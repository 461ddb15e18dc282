/*
 * Checks the edge realizer serializers. The Bezier serializer must report its realizer name, its
 * namespace and a realizer class that extends EdgeRealizer. The fallback serializer must log and
 * write a note for realizers it does not know, read the ignore-unknown property, and create plain
 * EdgeRealizer objects for both kinds of graph context. The logging test catches messages with a
 * handler on the "app" logger and removes it again afterwards.
 */
package app.graphml.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.Graph;
import app.graphml.input.Context;
import app.graphml.output.SerializationProperties;
import app.graphml.output.Writer;
import app.model.EdgeRealizer;
import app.table.PortRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EdgeRealizerSerializerTest {

    @Test
    public void bezierSerializerNamesItsRealizer() throws Exception {
        BezierEdgeSerializer serializer = new BezierEdgeSerializer();
        assertEquals("BezierEdge", serializer.getRealizerName());
        assertEquals("http://www.yworks.com/xml/graphml", serializer.getNamespaceUri());
        // assertSame on the class loaded by name demands that exact class, not a subclass; the
        // next line separately checks that it is an EdgeRealizer type.
        assertSame(Class.forName("b.b.ia"), serializer.getRealizerClass());
        assertTrue(EdgeRealizer.class.isAssignableFrom(serializer.getRealizerClass()));
    }

    @Test
    public void fallbackLogsReadsAndWritesUnknownRealizers() throws Exception {
        // Messages are kept in the order they are published, so the assertion below also fixes the
        // order: the read message comes before the write message.
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // By the usual java.util.logging parent forwarding, this handler also sees records from
        // loggers whose names lie below "app".
        Logger.getLogger("app").addHandler(handler);
        try {
            FallbackEdgeSerializer fallback = FallbackEdgeSerializer.getInstance();
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // A namespaced element, so the logged message names both parts as "urn:x:Curve".
            Element unknown = document.createElementNS("urn:x", "Curve");
            EdgeRealizer realizer = new EdgeRealizer();
            fallback.readFallback(realizer, unknown, new Context(new Graph()));
            Element parent = document.createElement("data");
            // The fallback writes its note as a text node, which the assertion reads as the first
            // child of this "data" element.
            fallback.writeFallback(realizer, new Writer(parent), new SerializationProperties(null));
            assertEquals("FallbackEdgeRealizerSerializer for unknown EdgeRealizer class app.model.EdgeRealizer",
                    parent.getFirstChild().getNodeValue());
            assertEquals(List.of("Using FallbackEdgeRealizerSerializer for unknown element urn:x:Curve",
                    "Using FallbackEdgeRealizerSerializer for unknown EdgeRealizer class app.model.EdgeRealizer"), logged);
        } finally {
            // Removing the handler in finally keeps it from collecting other tests' messages, even
            // when an assertion fails.
            Logger.getLogger("app").removeHandler(handler);
        }
    }

    @Test
    public void fallbackReadsTheIgnorePropertyAndCreatesDefaultRealizers() throws Exception {
        FallbackEdgeSerializer fallback = FallbackEdgeSerializer.getInstance();
        SerializationProperties properties = new SerializationProperties(null);
        // With the property unset, the fallback does not ignore unknown realizers.
        assertFalse(fallback.isIgnoringUnknownRealizers(null, properties));
        properties.setProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
        // The value set on one properties object must still be found through a second
        // SerializationProperties built on it.
        assertTrue(fallback.isIgnoringUnknownRealizers(null, new SerializationProperties(properties)));
        // Both context kinds give an object of exactly EdgeRealizer, not a subclass.
        assertSame(EdgeRealizer.class, fallback.createRealizer(null, new Context(new PortRegistry())).getClass());
        assertSame(EdgeRealizer.class, fallback.createRealizer(null, new Context(new Graph())).getClass());
    }
}
