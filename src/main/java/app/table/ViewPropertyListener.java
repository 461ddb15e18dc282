/*
 * Reacts to a property change on a GraphEditor. If the editor holds a graph listener and the old
 * value is a PortRegistry, the listener is taken off that registry and cleared. The editor is
 * refreshed in every case.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ViewPropertyListener implements PropertyChangeListener {

    private final GraphEditor owner;

    ViewPropertyListener(GraphEditor graphEditor) {
        owner = graphEditor;
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (GraphEditor.getGraphListener(owner) != null) {
            if (propertyChangeEvent.getOldValue() instanceof PortRegistry) {
                ((PortRegistry) propertyChangeEvent.getOldValue())
                        .removeGraphListener(GraphEditor.getGraphListener(owner));
                GraphEditor.setGraphListener(owner, null);
            }
        }
        owner.refresh();
    }
}
