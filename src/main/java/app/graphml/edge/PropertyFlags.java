package app.graphml.edge;

import app.graphml.output.SerializationProperties;

/**
 * Reads flags among the GraphML properties.
 */
class PropertyFlags {
    /** True only when the property is set to Boolean.TRUE. */
    static boolean isSet(SerializationProperties properties, String name) {
        return Boolean.TRUE.equals(properties.getProperty(name));
    }
}
