package b.f.b.input;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the data of a key. A required handler needs data on every node.
 */
public interface InputHandler {
    boolean acceptsKey(Element key);

    boolean isRequired();

    void readData(ReadContext context, Object target, Node data) throws ReadException;
}
