package b.f.b.d;

import b.f.b.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a GraphML write: visitors and value serializers besides the common parts.
 */
public class OutputConfiguration extends Configuration {
    private final List visitors = new ArrayList();
    private final List serializers = new ArrayList();

    public void addOutputVisitor(OutputVisitor visitor) {
        this.visitors.add(visitor);
    }

    public void addSerializer(TypeSerializer serializer) {
        this.serializers.add(serializer);
    }

    public List getOutputVisitors() {
        return this.visitors;
    }

    public List getSerializers() {
        return this.serializers;
    }
}
