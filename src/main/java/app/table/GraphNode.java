package app.table;

import app.geom.Position;
import java.awt.Graphics2D;

/**
 * A port of a node: where it sits and whether it is selected.
 */
public class GraphNode {
    private final Position position;
    private boolean selected;

    public GraphNode(Position position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Whether the port is drawn selected on these graphics: as it is selected. */
    static boolean isSelected(GraphNode port, Graphics2D graphics) {
        return port.selected;
    }

    static Position getPosition(GraphNode port) {
        return port.position;
    }
}
