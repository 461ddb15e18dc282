/*
 * Listens for property changes on an edge owner. When the old value is a PortRegistry, it detaches
 * the owner's graph listener from that registry and clears it. It then refreshes the owner if it
 * is active.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeHandler implements PropertyChangeListener {
  private final EdgeOwner owner;

  PropertyChangeHandler(EdgeOwner edgeOwner) {
    this.owner = edgeOwner;
  }

  public void propertyChange(PropertyChangeEvent event) {
    if(EdgeOwner.getGraphListener(this.owner) != null && event.getOldValue() instanceof PortRegistry) {
      ((PortRegistry)event.getOldValue()).removeGraphListener(EdgeOwner.getGraphListener(this.owner));
      EdgeOwner.setGraphListener(this.owner, null);
    }

    if(this.owner.isActive()) {
      this.owner.refresh();
    }

  }
}
