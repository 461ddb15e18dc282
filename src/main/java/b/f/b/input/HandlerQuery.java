package b.f.b.input;

import org.w3c.dom.Element;

/**
 * The question which handler reads the data of a key element.
 */
public class HandlerQuery {
    private final Element target;
    private InputHandler handler;

    public HandlerQuery(Element target) {
        this.target = target;
    }

    public Element getTarget() {
        return this.target;
    }

    public boolean isHandled() {
        return this.handler != null;
    }

    public void useHandler(InputHandler handler) {
        this.handler = handler;
    }

    public InputHandler getHandler() {
        return this.handler;
    }
}
