package b.f.b.input;

import app.graphml.input.Context;
import b.graph.Graph;

import org.w3c.dom.Node;

/**
 * Where a GraphML read stands: its graph and its configuration.
 */
public class ReadContext extends Context {
    private final InputConfiguration configuration;

    public ReadContext(InputConfiguration configuration, Graph graph) {
        super(graph);
        this.configuration = configuration;
    }

    @Override
    public Graph getGraph() {
        return (Graph) super.getGraph();
    }

    public Object lookup(Class type) {
        return this.configuration.lookup(type);
    }

    /**
     * Reads a value of the type from the node with the first registered deserializer that handles
     * both; a realizer that none handles reads as null while IGNORE_UNKNOWN_REALIZERS is TRUE.
     */
    public Object deserialize(ReadContext context, Node node, Class type) throws ReadException {
        for (Object deserializer : this.configuration.getDeserializers()) {
            if (((TypeDeserializer) deserializer).canDeserialize(node, type)) {
                return ((TypeDeserializer) deserializer).deserialize(context, node);
            }
        }
        if (Boolean.TRUE.equals(this.configuration.getProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS"))) {
            return null;
        }
        throw new ReadException("no deserializer for " + node.getNodeName() + " as " + type.getName());
    }
}
