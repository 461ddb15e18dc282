package b.f.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of a GraphML read or write, told in order when it ends.
 */
public class ListenerList {
    private final List listeners = new ArrayList();

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public List getListeners() {
        return this.listeners;
    }

    void fire(Object context) {
        for (Object listener : this.listeners) {
            ((Listener) listener).finished(context);
        }
    }
}
