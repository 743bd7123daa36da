/*
 * Rebuilds an EmptyPack from a parcel by reading the single int that EmptyPack.writeToParcel
 * writes.
 */
package datavalues;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyPackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        EmptyPack emptyPack = new EmptyPack();
        emptyPack.length = parcel.readInt();
        return emptyPack;
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmptyPack[i];
    }
}
