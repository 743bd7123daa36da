/*
 * Client-side Binder proxy for a second module-loading interface, built on RemoteProxyBase. Each
 * method writes a wrapped object and a string, then its own extra fields, and sends the parcel
 * with a fixed transaction code. It turns the reply's strong binder into a ModuleInterface before
 * recycling the reply. The codes are 2 for createModule, 8 for createModuleWithLoader, 4 for
 * getModule and 7 for getModuleByVersion.
 */
package app.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ModuleInterface;
import dynamic.ObjectWrapper;

import ipc.RemoteProxyBase;

import parcel.ParcelWriter;

public final class DynamiteLoaderV2Proxy extends RemoteProxyBase
{
    public DynamiteLoaderV2Proxy(IBinder iBinder, String s, int j)
    {
        super(iBinder, s, j);
    }

    public final ModuleInterface createModule(ObjectWrapper wrapper, String s, int i) throws RemoteException
    {
        // The order and types of these fields form the wire contract with the remote side;
        // reordering the writes breaks the call.
        Parcel request = obtainParcel();
        ParcelWriter.writeInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(i);
        Parcel reply = transactAndRead(request, 2);
        ModuleInterface module = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final ModuleInterface createModuleWithLoader(ObjectWrapper wrapper, String s, int i, ObjectWrapper loaderWrapper) throws RemoteException
    {
        Parcel request = obtainParcel();
        ParcelWriter.writeInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(i);
        ParcelWriter.writeInterface(request, loaderWrapper);
        Parcel reply = transactAndRead(request, 8);
        ModuleInterface module = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final ModuleInterface getModule(ObjectWrapper wrapper, String s, int i) throws RemoteException
    {
        Parcel request = obtainParcel();
        ParcelWriter.writeInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(i);
        Parcel reply = transactAndRead(request, 4);
        ModuleInterface module = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    /**
     * The flag is sent as an int, 1 for true and 0 for false, followed by a long in place of the
     * int the other calls send.
     */
    public final ModuleInterface getModuleByVersion(ObjectWrapper wrapper, String s, boolean flag, long l) throws RemoteException
    {
        Parcel request = obtainParcel();
        ParcelWriter.writeInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(flag ? 1 : 0);
        request.writeLong(l);
        Parcel reply = transactAndRead(request, 7);
        ModuleInterface module = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }
}
