package b.f.b.d;

import org.w3c.dom.Element;

/**
 * An attribute of a GraphML key element: its name, namespace (null for none) and value.
 */
public class KeyAttribute {
    final String name;
    final String namespace;
    final String value;

    public KeyAttribute(String name, String namespace, String value) {
        this.name = name;
        this.namespace = namespace;
        this.value = value;
    }

    public void writeTo(Element key) {
        key.setAttributeNS(this.namespace, this.name, this.value);
    }
}
