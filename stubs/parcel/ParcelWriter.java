package parcel;

import android.os.Parcel;

import dynamic.ObjectWrapper;

/** Stand-in for Play-services' parcel helper: writes an interface's binder (or null). */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeInterface(Parcel parcel, ObjectWrapper wrapper) {
        parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
    }
}
