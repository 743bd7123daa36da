/*
 * Passes the binder, descriptor and type straight to RemoteProxyBase and adds no behavior of its
 * own.
 */
package telemetry;

import android.os.IBinder;

import ipc.RemoteProxyBase;

public final class TelemetryProxy extends RemoteProxyBase {
    public TelemetryProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
