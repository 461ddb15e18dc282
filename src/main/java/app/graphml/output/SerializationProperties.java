package app.graphml.output;

import java.util.HashMap;
import java.util.Map;

/**
 * Named properties of a GraphML run; a property not set here is looked up in the parent, if any.
 */
public class SerializationProperties {
    private final SerializationProperties parent;
    private final Map properties = new HashMap();

    public SerializationProperties(SerializationProperties parent) {
        this.parent = parent;
    }

    public void setProperty(String name, Object value) {
        this.properties.put(name, value);
    }

    public Object getProperty(String name) {
        if (this.properties.containsKey(name) || this.parent == null) {
            return this.properties.get(name);
        }
        return this.parent.getProperty(name);
    }
}
