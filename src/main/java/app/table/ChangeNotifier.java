/*
 * Keeps an enabled flag and an active flag, and tells registered ChangeListeners whenever the
 * active flag actually flips. activate and deactivate fire only on a real change, so repeated
 * calls stay silent; the enabled flag is stored and read here but never consulted.
 */
package app.table;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ChangeNotifier implements LayoutResult {

    private boolean enabled = true;
    private boolean active;

    private ArrayList listeners = new ArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getActive() {
        return active;
    }

    public void activate() {
        if (!active) {
            active = true;
            fireStateChanged();
        }
    }

    public void deactivate() {
        if (active) {
            active = false;
            fireStateChanged();
        }
    }

    protected void fireStateChanged() {
        if (!this.listeners.isEmpty()) {
            ChangeEvent e = new ChangeEvent(this);
            // Listeners are copied to an array first, so one that adds or removes listeners during
            // dispatch does not disturb this loop.
            ChangeListener[] buffer = new ChangeListener[this.listeners.size()];
            this.listeners.toArray(buffer);

            // The newest listener is called first, and the loop stops early once
            // NodeRealizer.abort is set after a call.
            for (int i = buffer.length - 1; i >= 0; --i) {
                buffer[i].stateChanged(e);
                if (NodeRealizer.abort) {
                    break;
                }
            }
        }

    }

    public void addChangeListener(ChangeListener l) {
        this.listeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        this.listeners.remove(l);
    }

}
