package diagram.layout;

/**
 * Keys of the edge data a layout reads: the {@link PortConstraint} at each end of an edge, and the group
 * each end belongs to (any object; the edges of one node with equal objects at that end form a group).
 */
public final class PortKeys {
    public static final Object SOURCE_PORT = "SOURCE_PORT";
    public static final Object TARGET_PORT = "TARGET_PORT";
    public static final Object SOURCE_GROUP = "SOURCE_GROUP";
    public static final Object TARGET_GROUP = "TARGET_GROUP";

    private PortKeys() {
    }
}
