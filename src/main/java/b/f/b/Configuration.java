package b.f.b;

import app.graphml.output.SerializationProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * What a GraphML read or write is configured with: its properties, lookups by class and listeners.
 */
public class Configuration extends SerializationProperties {
    private final Map lookups = new HashMap();
    private final ListenerList listeners = new ListenerList();

    public Configuration() {
        super(null);
    }

    public void addLookup(Class type, Object value) {
        this.lookups.put(type, value);
    }

    public Object lookup(Class type) {
        return this.lookups.get(type);
    }

    public ListenerList getListeners() {
        return this.listeners;
    }
}
