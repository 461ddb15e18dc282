package b.f.b.input;

import b.f.b.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a GraphML read: the visitors that choose key handlers and the value
 * deserializers besides the common parts.
 */
public class InputConfiguration extends Configuration {
    private final List visitors = new ArrayList();
    private final List deserializers = new ArrayList();

    public void addInputVisitor(InputVisitor visitor) {
        this.visitors.add(visitor);
    }

    public void addDeserializer(TypeDeserializer deserializer) {
        this.deserializers.add(deserializer);
    }

    public List getInputVisitors() {
        return this.visitors;
    }

    public List getDeserializers() {
        return this.deserializers;
    }
}
