package b.b.editing;

import b.graph.Graph;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The edit controller of a graph's hierarchy, found through its graph.
 */
public class EditController extends b.b.hierarchy.EditController {
    private static final Map controllers = new WeakHashMap();

    public EditController(Graph graph) {
        controllers.put(graph, this);
    }

    /** The controller created for the graph, or null when it has none. */
    public static EditController forGraph(Graph graph) {
        return (EditController) controllers.get(graph);
    }
}
