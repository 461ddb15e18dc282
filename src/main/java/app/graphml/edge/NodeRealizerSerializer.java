/*
 * Reads a node's graphics element back into a NodeRealizer during GraphML input.
 * hasNodeGraphicsType decides whether a key element describes node graphics, and readNodeRealizer
 * deserializes the first element child as a NodeRealizer. afterRead then stores the result on the
 * node through the graph's PortRegistry. The handler has node scope and is not required.
 */
package app.graphml.edge;

import app.table.NodeRealizer;
import app.table.PortRegistry;
import app.table.RecordBuilder;
import b.f.b.input.AbstractInputHandler;
import b.f.b.input.HandlerScope;
import b.f.b.input.ReadContext;
import b.f.b.input.ReadException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeRealizerSerializer extends AbstractInputHandler {
    static Class realizerClass;
    private static final long keyMask = RecordBuilder.create(-3744857357424066857L, -4517687495088403400L, null).apply(59334254894759L);

    public NodeRealizerSerializer() {
        super(HandlerScope.NODE);
        setRequired(false);
    }

    /**
     * Attribute names are lowercased before comparison, but the value must equal nodegraphics
     * exactly. So YFiles.Type="nodegraphics" matches while yfiles.type="NodeGraphics" does not. If
     * several attributes match, the last one's value decides.
     */
    public boolean hasNodeGraphicsType(Element element) {
        long l = NodeRealizerSerializer.keyMask ^ 0x5f7c3fa25789L;
        NamedNodeMap attributes = element.getAttributes();
        String type = null;
        int i = 0;
        boolean isTypeAttribute;
        while (i < attributes.getLength()) {
            Node attribute = attributes.item(i);
            isTypeAttribute = "yfiles.type".equals(attribute.getNodeName().toLowerCase());
            if (FlowState.flag != 0) {
                return isTypeAttribute;
            }
            if (isTypeAttribute) {
                type = attribute.getNodeValue();
            }
            i++;
            if (FlowState.flag != 0) {
                break;
            }
        }
        return type != null && "nodegraphics".equals(type);
    }

    /**
     * Text and comment children are skipped, and only the first element child is deserialized.
     * With no element child the result is null, so afterRead stores nothing.
     */
    protected Object readNodeRealizer(ReadContext context, Node node) throws ReadException {
        long l = NodeRealizerSerializer.keyMask ^ 0x658bd3b5fcb9L;
        NodeList childNodes = node.getChildNodes();
        if (childNodes != null) {
            for (int i = 0; i < childNodes.getLength(); ++i) {
                Node child = childNodes.item(i);
                // the first element child holds the realizer
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Class realizerType = realizerClass == null ? (NodeRealizerSerializer.realizerClass = NodeRealizerSerializer.loadClass("app.table.NodeRealizer")) : realizerClass;
                    return context.deserialize(context, child, realizerType);
                }
                if (FlowState.flag != 0) {
                    break;
                }
            }
        }
        return null;
    }

    /**
     * The cast assumes a PortRegistry graph. SerializerCollector, which offers this handler, is
     * added only for such graphs by addReadSerializers.
     */
    protected void afterRead(ReadContext context, Object target, Object value) {
        if (value != null) {
            ((PortRegistry) context.getGraph()).setRealizer((b.graph.Node) target, (NodeRealizer) value);
        }
    }

    public void initialize(ReadContext context) {
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
