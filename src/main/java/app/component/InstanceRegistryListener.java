/*
 * Passes each background-state change to every registered AppInstance whose autoManaged flag is
 * set, holding AppInstance.LOCK for the whole pass.
 */
package app.component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import lifecycle.BackgroundStateListener;

public final class InstanceRegistryListener implements BackgroundStateListener {
    public static final AtomicReference instance = new AtomicReference();

    @Override
    public final void onStateChanged(boolean background) {
        synchronized (AppInstance.LOCK) {
            // Iterates a copy of the values, so the instances notified are a snapshot taken at
            // this point.
            Iterator it = new ArrayList(AppInstance.INSTANCES.values()).iterator();
            while (it.hasNext()) {
                AppInstance app = (AppInstance) it.next();
                if (app.autoManaged.get()) {
                    app.notifyBackgroundState(background);
                }
            }
        }
    }
}
