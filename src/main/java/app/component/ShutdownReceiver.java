/*
 * On its first broadcast, calls initialize on every registered AppInstance under AppInstance.LOCK,
 * then unregisters itself through the context it was built with.
 */
package app.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import collection.MapValueCollection;

import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference ref = new AtomicReference();
    public final Context context;

    public ShutdownReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context receivedContext, Intent intent) {
        synchronized (AppInstance.LOCK) {
            for (AppInstance app : (Iterable<AppInstance>) (MapValueCollection) AppInstance.INSTANCES.values()) {
                app.initialize();
            }
        }
        // Unregistering after the loop makes the receiver act only once. It must have been
        // registered through this same context, or Android throws IllegalArgumentException here.
        this.context.unregisterReceiver(this);
    }
}
