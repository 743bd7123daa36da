/*
 * Handles the outcome of resolving services queued one at a time in the plugin's pendingResolves,
 * whose head is the service currently being resolved. Each outcome, success or failure, is posted
 * to the main handler for delivery to Flutter, then resolveNext drops the head and starts
 * resolving the next queued service, so the queue drains in order.
 */
package app.nsd;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorReporter;

import util.ExceptionUtils;

public final class NsdResolveListener implements NsdManager.ResolveListener {
    public final NsdPlugin plugin;

    public NsdResolveListener(NsdPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Precondition: the finished service is still at the head; it is removed before peeking, so an
     * empty queue after removal ends the chain.
     */
    public final void resolveNext() {
        NsdPlugin plugin = this.plugin;
        plugin.pendingResolves.remove();
        if (!plugin.pendingResolves.isEmpty()) {
            NsdPlugin.resolve(plugin, (NsdServiceInfo)plugin.pendingResolves.peek());
        }
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int i) {
        ErrorReporter.warn("Failed to resolve service " + serviceInfo + " error code: " + i);
        NsdPlugin nsdPlugin = this.plugin;
        Handler mainHandler = nsdPlugin.mainHandler;
        if (mainHandler != null) {
            // Type 2 makes ChannelNotifier call onResolveFailed with error code i.
            mainHandler.post(new ChannelNotifier(this.plugin, i, 2));
            this.resolveNext();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainHandler");
        throw null;
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        Map map = ExceptionUtils.toMap(serviceInfo);
        NsdPlugin nsdPlugin = this.plugin;
        Handler mainHandler = nsdPlugin.mainHandler;
        if (mainHandler != null) {
            mainHandler.post(new ServiceEventNotifier(this.plugin, map, 1));
            this.resolveNext();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainHandler");
        throw null;
    }
}
