/*
 * Supplies the Swing component used to draw a node, given the layout context, the node's realizer,
 * the node itself and a selected flag.
 */
package app.table;

import javax.swing.JComponent;

public interface NodeCellRenderer {

    public abstract JComponent getNodeCellRendererComponent( LayoutContext context, 
                                                             NodeRealizer realizer, 
                                                             Object node, 
                                                             boolean selected);
    
}
