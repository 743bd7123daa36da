/*
 * One Parcelable.Creator serves two value types chosen by kind. createFromParcel and newArray both
 * switch on it and throw IllegalArgumentException for any other kind.
 */
package datavalues;

import android.os.Parcel;
import android.os.Parcelable;

// Parcel creator shared by several Parcelables; kind picks the type (11 ShortValue, 12 LongParcelValue)
// and reads back what its writeToParcel wrote.
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 11:
                ShortValue shortValue = new ShortValue();
                // The value is read before the byte array, the same order in which they must have
                // been written; a null written with writeValue comes back as null.
                shortValue.value = (Short) parcel.readValue(Short.class.getClassLoader());
                shortValue.bytes = parcel.createByteArray();
                return shortValue;
            case 12:
                // The boxed Long goes straight to the constructor; no other field is read for this
                // kind.
                return new LongParcelValue((Long) parcel.readValue(Long.class.getClassLoader()));
            default:
                throw new IllegalArgumentException("unknown creator kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 11:
                return new ShortValue[size];
            case 12:
                return new LongParcelValue[size];
            default:
                throw new IllegalArgumentException("unknown creator kind " + kind);
        }
    }
}
