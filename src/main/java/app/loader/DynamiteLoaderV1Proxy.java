/*
 * Client-side proxy that sends module-loading requests over a Binder through RemoteProxyBase. Both
 * methods write the same request layout: a wrapped object, a string, an int and a second wrapped
 * object. They differ only in transaction code, 2 for createModuleV1 and 3 for getModuleV1. Each
 * one reads a strong binder from the reply, wraps it as a ModuleInterface and recycles the reply.
 */
package app.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ModuleInterface;
import dynamic.ObjectWrapper;

import ipc.RemoteProxyBase;

import parcel.ParcelWriter;

public final class DynamiteLoaderV1Proxy extends RemoteProxyBase
{
    public DynamiteLoaderV1Proxy(IBinder iBinder, String s, int i)
    {
        super(iBinder, s, i);
    }

    public final ModuleInterface createModuleV1(ObjectWrapper wrapper, String s, int i, ObjectWrapper loaderWrapper) throws RemoteException
    {
        // The write order must match what the remote side reads.
        Parcel request = obtainParcel();
        ParcelWriter.writeInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(i);
        ParcelWriter.writeInterface(request, loaderWrapper);
        Parcel reply = transactAndRead(request, 2);
        ModuleInterface module = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final ModuleInterface getModuleV1(ObjectWrapper wrapper, String s, int i, ObjectWrapper loaderWrapper) throws RemoteException
    {
        Parcel request = obtainParcel();
        ParcelWriter.writeInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(i);
        ParcelWriter.writeInterface(request, loaderWrapper);
        Parcel reply = transactAndRead(request, 3);
        ModuleInterface module = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }
}
