/*
 * Lazily created, process-wide holder of two flags and a list. getInstance uses double-checked
 * locking: the volatile field is assigned only after enabled is true, active is false and the list
 * exists, so no thread sees a half-built instance.
 */
package app.state;

import java.util.ArrayList;

public final class StateHolder {
    public static volatile StateHolder instance = null;
    public boolean active;
    public boolean enabled;
    public ArrayList entries;

    public static StateHolder getInstance() {
        if (instance == null) {
            synchronized (StateHolder.class) {
                if (instance == null) {
                    StateHolder stateHolder = new StateHolder();
                    stateHolder.enabled = true;
                    stateHolder.active = false;
                    stateHolder.entries = new ArrayList();
                    instance = stateHolder;
                }
            }
        }
        return instance;
    }
}
