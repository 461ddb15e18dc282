package app.graphml.edge;

import app.graphml.input.Context;
import app.graphml.input.GraphMLException;
import app.graphml.output.SerializationProperties;
import app.graphml.output.WriteException;
import app.graphml.output.Writer;
import app.model.EdgeRealizer;

import org.w3c.dom.Node;

/**
 * Reads and writes one kind of edge realizer, known by its element name, namespace and class. What
 * a realizer of an unknown kind carries is read and written by the fallback methods, which have
 * nothing of the base realizer to handle.
 */
public abstract class EdgeRealizerSerializer {

    public abstract String getRealizerName();

    public abstract String getNamespaceUri();

    public abstract Class getRealizerClass();

    public void readFallback(EdgeRealizer realizer, Node node, Context context) throws GraphMLException {
    }

    public void writeFallback(EdgeRealizer realizer, Writer writer, SerializationProperties properties) throws WriteException {
    }

    /** A new default edge realizer. */
    public EdgeRealizer createRealizer(Node node, Context context) throws GraphMLException {
        return new EdgeRealizer();
    }
}
