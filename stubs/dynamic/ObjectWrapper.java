package dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteProxyBase;

/** Stand-in for Play-services' ObjectWrapper (IObjectWrapper.Stub): a binder wrapping one object. */
public class ObjectWrapper extends Binder implements ModuleInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The local wrapper when the binder lives in this process, else a proxy for it. */
    public static ModuleInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ModuleInterface ? (ModuleInterface) local : new Proxy(binder);
    }

    static final class Proxy extends RemoteProxyBase implements ModuleInterface {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }
}
