/*
 * Stand-in: a data handler the GraphML provider registers for reading and writing. Only its name
 * and its two roles are known, so it accepts no key and declares none.
 */
package app.table;

import b.f.b.d.OutputHandler;
import b.f.b.d.WriteContext;
import b.f.b.input.InputHandler;
import b.f.b.input.ReadContext;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BaseDataHandler implements InputHandler, OutputHandler {
    public boolean acceptsKey(Element key) {
        return false;
    }

    public boolean isRequired() {
        return false;
    }

    public void readData(ReadContext context, Object target, Node data) {
    }

    public Collection createKeyAttributes() {
        return new ArrayList();
    }

    public void writeData(WriteContext context, Object item) {
    }
}
