package app.table;

import b.b.d3;
import b.b.dM;
import b.b.gt;
import b.b.kF;
import java.util.Map;

/**
 * Sets up configurable node realizers from configuration maps.
 */
final class ConfigurationUtils {
    private static final Class[] PART_TYPES = {gt.class, dM.class, d3.class, kF.class};

    private ConfigurationUtils() {
    }

    /**
     * Gives the adapter each part the map holds under its interface type. The name identifies the
     * configuration for the caller; the adapter takes only the parts.
     */
    static void configure(ConfigurableAdapter adapter, String name, Map map) {
        for (Class type : PART_TYPES) {
            if (type.isInstance(map.get(type))) {
                adapter.parts.put(type, map.get(type));
            }
        }
    }
}
