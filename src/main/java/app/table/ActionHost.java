package app.table;

import java.awt.event.ActionEvent;
import javax.swing.Action;

/**
 * Runs commands on a target: each action it creates passes its events on as code 1.
 */
public abstract class ActionHost {
    private final Object target;

    protected ActionHost(Object target) {
        this.target = target;
    }

    public Action createAction(String name) {
        return new EventDispatchAction(this, name);
    }

    /** The target an event acts on: the host's. */
    Object getTarget(ActionEvent event) {
        return target;
    }

    protected abstract void perform(byte code, Object target);
}
