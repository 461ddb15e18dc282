/*
 * Swing action that hands each event to its host: host.perform is called with code 1 and the
 * target the host reads from that event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EventDispatchAction extends AbstractAction {
  private final ActionHost host;

  EventDispatchAction(ActionHost host, String name) {
    super(name);
    this.host = host;
  }

  public void actionPerformed(ActionEvent event) {
    this.host.perform((byte)1, this.host.getTarget(event));
  }
}
