package b.f.b.input;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An input handler of item data: it reads a value from each data element and then hands it on. By
 * itself it accepts no key; a visitor chooses it for one.
 */
public abstract class AbstractInputHandler implements InputHandler {
    private boolean required = true;

    protected AbstractInputHandler(HandlerScope scope) {
    }

    public boolean acceptsKey(Element key) {
        return false;
    }

    public boolean isRequired() {
        return this.required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void readData(ReadContext context, Object target, Node data) throws ReadException {
        afterRead(context, target, readNodeRealizer(context, data));
    }

    protected Object readNodeRealizer(ReadContext context, Node data) throws ReadException {
        return null;
    }

    protected void afterRead(ReadContext context, Object target, Object value) {
    }
}
