/*
 * Watches graph events for one edge and notifies its owner through the static
 * EdgeOwner.onEdgeRemoved when an event of type 5 carries that edge.
 */
package app.table;

import app.graph.Edge;
import app.graph.GraphEvent;
import app.graph.GraphListener;

class EdgeRemovalListener implements GraphListener {
    
    private final Edge edge;
    private final EdgeOwner owner;
    
    EdgeRemovalListener(EdgeOwner owner,Edge edge) {
        super();
        this.owner = owner;
        
        this.edge = edge;
    }
    
    public void onGraphEvent(GraphEvent event) {
        int eventType = event.getType();
        // Matching uses equals on the event data, so events carrying other edges are ignored.
        if ( eventType == 5 && event.getData().equals(edge) ) {
            EdgeOwner.onEdgeRemoved(owner);
        }
    }
}
