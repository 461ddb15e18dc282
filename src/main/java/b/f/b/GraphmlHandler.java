/*
 * Builds a GraphML DOM from a graph and parses one back into a graph. Before each run, the
 * protected hooks fill a fresh configuration. A write makes one key per output handler that
 * declares key attributes, then passes nodes and edges through the output visitors and writes each
 * node's data under its handler's key id. A read maps key ids to input handlers, creates nodes and
 * edges through the element factory, and checks the required keys. Both runs end by firing the
 * configuration's listeners with the run's context; the handler lists are shared by every run.
 */
package b.f.b;

import b.f.b.d.KeyAttribute;
import b.f.b.d.OutputConfiguration;
import b.f.b.d.OutputHandler;
import b.f.b.d.OutputVisitor;
import b.f.b.d.WriteContext;
import b.f.b.d.WriteException;
import b.f.b.input.HandlerQuery;
import b.f.b.input.InputConfiguration;
import b.f.b.input.InputHandler;
import b.f.b.input.InputVisitor;
import b.f.b.input.ReadContext;
import b.f.b.input.ReadElementFactory;
import b.f.b.input.ReadException;
import b.graph.Graph;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes a graph as a GraphML document and reads one back. Subclasses configure each run through the
 * protected hooks, which {@link #write} and {@link #read} call in a fixed order; the registered output
 * handlers write the data of the nodes under their keys, and the input handler chosen for each key reads
 * it back.
 */
public class GraphmlHandler {
    /**
     * Every written element uses this namespace, but reading matches elements by local name alone,
     * whatever their namespace.
     */
    public static final String NAMESPACE = "http://graphml.graphdrawing.org/xmlns";
    /**
     * Registration order matters: it sets the key ids on write and decides which handler takes a
     * key on read.
     */
    private final List outputHandlers = new ArrayList();
    private final List inputHandlers = new ArrayList();

    public void addInputHandler(InputHandler handler) {
        this.inputHandlers.add(handler);
    }

    public void addOutputHandler(OutputHandler handler) {
        this.outputHandlers.add(handler);
    }

    /**
     * These write hooks do nothing here; write calls all five in the declared order on a new
     * configuration, so a later hook sees what earlier ones added.
     */
    protected void addWriteProperties(Graph graph, OutputConfiguration output) {
    }

    protected void addWriteTypes(Graph graph, OutputConfiguration output) {
    }

    protected void addWriteSerializers(Graph graph, OutputConfiguration output) {
    }

    protected void addWriteHandlersForNodes(Graph graph, OutputConfiguration output) {
    }

    protected void registerWriteRealizers(Graph graph, OutputConfiguration output) {
    }

    /**
     * read calls these five hooks in the declared order before createReadRealizer, so the factory
     * gets the finished configuration.
     */
    protected void addReadProperties(Graph graph, InputConfiguration input) {
    }

    protected void addReadTypes(Graph graph, InputConfiguration input) {
    }

    protected void addReadSerializers(Graph graph, InputConfiguration input) {
    }

    protected void addReadHandlers(Graph graph, InputConfiguration input) {
    }

    protected void addReadPostprocessors(Graph graph, InputConfiguration input) {
    }

    /**
     * The default factory creates plain nodes and edges in the graph.
     */
    protected ReadElementFactory createReadRealizer(InputConfiguration input, Graph graph) {
        return new ReadElementFactory();
    }

    /**
     * Writes the graph: a key for each output handler that declares key attributes, then the nodes
     * with their data and the edges.
     */
    public void write(Graph graph, OutputStream out) throws WriteException {
        // A new configuration per call, so settings from the hooks do not carry over to the next
        // write.
        OutputConfiguration output = new OutputConfiguration();
        addWriteProperties(graph, output);
        addWriteTypes(graph, output);
        addWriteSerializers(graph, output);
        addWriteHandlersForNodes(graph, output);
        registerWriteRealizers(graph, output);
        // One context serves all visitors and handlers of this write; its element is moved to each
        // data element before that element is filled.
        WriteContext context = new WriteContext(output, graph);
        try {
            // The whole document is built in memory; nothing reaches the stream until the
            // transform at the end.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElementNS(NAMESPACE, "graphml");
            document.appendChild(root);
            Map keys = new HashMap();
            for (Object handler : this.outputHandlers) {
                Collection attributes = ((OutputHandler) handler).createKeyAttributes();
                // A handler with no key attributes gets no key, writes no data and uses up no id,
                // so ids stay dense: with three handlers where the second declares none, the keys
                // are d0 and d1.
                if (!attributes.isEmpty()) {
                    Element key = child(root, "key");
                    key.setAttribute("id", "d" + keys.size());
                    key.setAttribute("for", "node");
                    for (Object attribute : attributes) {
                        ((KeyAttribute) attribute).writeTo(key);
                    }
                    // Remembers the handler's key id for the node data below.
                    keys.put(handler, key.getAttribute("id"));
                }
            }
            Element graphElement = child(root, "graph");
            graphElement.setAttribute("edgedefault", "directed");
            // Each node goes to the visitors before its element is made; its id is "n" plus its
            // index, and edges reuse that form, so index 4 gives n4.
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                Node node = nc.node();
                visit(output, context, node);
                Element nodeElement = child(graphElement, "node");
                nodeElement.setAttribute("id", "n" + node.index());
                for (Object handler : this.outputHandlers) {
                    // Every keyed handler gets a data element on every node, in handler order,
                    // even if it then writes nothing into it.
                    if (keys.containsKey(handler)) {
                        Element data = child(nodeElement, "data");
                        data.setAttribute("key", (String) keys.get(handler));
                        // writeData puts its content into the context's current element, so this
                        // must come first.
                        context.setElement(data);
                        ((OutputHandler) handler).writeData(context, node);
                    }
                }
            }
            // Edges carry no data; only the visitors see them.
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                Edge edge = ec.edge();
                visit(output, context, edge);
                Element edgeElement = child(graphElement, "edge");
                edgeElement.setAttribute("source", "n" + edge.source().index());
                edgeElement.setAttribute("target", "n" + edge.target().index());
            }
            // Listeners run once the whole tree is built, before it is serialized.
            output.getListeners().fire(context);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (WriteException e) {
            throw e;
        } catch (Exception e) {
            throw new WriteException(e.toString());
        }
    }

    /**
     * Hands the item to each output visitor in registration order.
     */
    private static void visit(OutputConfiguration output, WriteContext context, Object item) {
        for (Object visitor : output.getOutputVisitors()) {
            ((OutputVisitor) visitor).visit(context, item);
        }
    }

    /**
     * Creates a namespaced element in the parent's document and appends it, so children keep their
     * order of creation.
     */
    private static Element child(Element parent, String name) {
        Element child = parent.getOwnerDocument().createElementNS(NAMESPACE, name);
        parent.appendChild(child);
        return child;
    }

    /**
     * Reads a GraphML document into the graph: each key goes to the input visitors in order and then to
     * the input handlers, until one chooses its handler; the nodes and edges are created by the element
     * factory, and each node's data is read by the handler of its key.
     */
    public void read(Graph graph, InputStream in) throws ReadException {
        InputConfiguration input = new InputConfiguration();
        addReadProperties(graph, input);
        addReadTypes(graph, input);
        addReadSerializers(graph, input);
        addReadHandlers(graph, input);
        addReadPostprocessors(graph, input);
        ReadElementFactory factory = createReadRealizer(input, graph);
        ReadContext context = new ReadContext(input, graph);
        Document document;
        try {
            DocumentBuilderFactory builders = DocumentBuilderFactory.newInstance();
            // elements() matches on getLocalName, which a parser that is not namespace aware
            // leaves null, so without this no element would match.
            builders.setNamespaceAware(true);
            // A parse failure becomes a ReadException before anything is added to the graph.
            document = builders.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new ReadException(e.toString());
        }
        Map handlers = new HashMap();
        for (Element key : elements(document.getDocumentElement(), "key")) {
            HandlerQuery query = new HandlerQuery(key);
            // Every visitor sees the query even after one has chosen a handler, so a later visitor
            // can replace an earlier choice.
            for (Object visitor : input.getInputVisitors()) {
                ((InputVisitor) visitor).visit(query);
            }
            // Handlers are asked only while none is set, so the first accepting handler in
            // registration order wins, and any visitor's choice comes before the list.
            for (Object handler : this.inputHandlers) {
                if (!query.isHandled() && ((InputHandler) handler).acceptsKey(key)) {
                    query.useHandler((InputHandler) handler);
                }
            }
            // A key with no handler is left out, so its data is skipped on every node.
            if (query.isHandled()) {
                handlers.put(key.getAttribute("id"), query.getHandler());
            }
        }
        // Maps GraphML node ids to created nodes across all graph elements, so an edge can reach a
        // node of an earlier graph element; when an id repeats, the later node is kept.
        Map nodes = new HashMap();
        for (Element graphElement : elements(document.getDocumentElement(), "graph")) {
            for (Element nodeElement : elements(graphElement, "node")) {
                Object node = factory.createNode(graph);
                nodes.put(nodeElement.getAttribute("id"), node);
                // Copies the keyed handlers; each handler that reads data here is struck off, one
                // occurrence per read, and no handler left over may be required.
                Collection unread = new ArrayList(handlers.values());
                for (Element data : elements(nodeElement, "data")) {
                    InputHandler handler = (InputHandler) handlers.get(data.getAttribute("key"));
                    if (handler != null) {
                        handler.readData(context, node, data);
                        unread.remove(handler);
                    }
                }
                // A missing required key fails the read after this node and its earlier data are
                // already in the graph.
                for (Object handler : unread) {
                    if (((InputHandler) handler).isRequired()) {
                        throw new ReadException("no data for a required key on node " + nodeElement.getAttribute("id"));
                    }
                }
            }
            // Edges come after all nodes of their graph element; a source or target id that names
            // no node passes null to the factory.
            for (Element edgeElement : elements(graphElement, "edge")) {
                factory.createEdge(graph, nodes.get(edgeElement.getAttribute("source")), nodes.get(edgeElement.getAttribute("target")));
            }
        }
        // Listeners fire once, after every graph element has been read.
        input.getListeners().fire(context);
    }

    /**
     * Searches direct children only, matched by local name in document order; deeper descendants
     * are not searched.
     */
    private static List<Element> elements(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element && name.equals(children.item(i).getLocalName())) {
                result.add((Element) children.item(i));
            }
        }
        return result;
    }
}
