package b.f.b.input;

import org.w3c.dom.Node;

/**
 * Reads values of the types it can handle from GraphML content.
 */
public interface TypeDeserializer {
    boolean canDeserialize(Node node, Class type);

    Object deserialize(ReadContext context, Node node) throws ReadException;
}
