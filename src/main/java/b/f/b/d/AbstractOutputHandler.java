package b.f.b.d;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An output handler of node data: for each node it creates the value to write and writes it.
 */
public abstract class AbstractOutputHandler implements OutputHandler {

    public Collection createKeyAttributes() {
        return new ArrayList();
    }

    public void writeData(WriteContext context, Object item) throws WriteException {
        writeNodeRealizer(context, createRealizer(context, item));
    }

    protected Object createRealizer(WriteContext context, Object item) {
        return null;
    }

    protected void writeNodeRealizer(WriteContext context, Object value) throws WriteException {
    }
}
