package app.graphml.output;

import org.w3c.dom.Node;

/**
 * Writes GraphML content into a DOM node.
 */
public class Writer {
    private final Node parent;

    public Writer(Node parent) {
        this.parent = parent;
    }

    public void writeComment(String text) {
        this.parent.appendChild(this.parent.getOwnerDocument().createComment(text));
    }
}
