package b.f.b.d;

import app.graphml.output.SerializationProperties;
import b.graph.Graph;

import org.w3c.dom.Element;

/**
 * Where a GraphML write stands: its graph, its configuration (whose properties it inherits) and the
 * element that written content goes into.
 */
public class WriteContext extends SerializationProperties {
    private final OutputConfiguration configuration;
    private final Graph graph;
    private Element element;

    public WriteContext(OutputConfiguration configuration, Graph graph) {
        super(configuration);
        this.configuration = configuration;
        this.graph = graph;
    }

    protected WriteContext(WriteContext parent) {
        super(parent);
        this.configuration = parent.configuration;
        this.graph = parent.graph;
        this.element = parent.element;
    }

    public Graph getGraph() {
        return this.graph;
    }

    public Object lookup(Class type) {
        return this.configuration.lookup(type);
    }

    public Element getElement() {
        return this.element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    /**
     * Writes the value with the first registered serializer that handles its type.
     */
    public void serialize(Object value) throws WriteException {
        for (Object serializer : this.configuration.getSerializers()) {
            if (((TypeSerializer) serializer).canSerialize(value)) {
                ((TypeSerializer) serializer).serialize(this, value);
                return;
            }
        }
        throw new WriteException("no serializer for " + value.getClass().getName());
    }
}
