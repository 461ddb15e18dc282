/*
 * Callback that draws an edge view along a given path onto a Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface EdgePainter {
    
    public void paintEdge(Graph graph, EdgeView edge, GeneralPath path, Graphics2D g, boolean sel);


}
