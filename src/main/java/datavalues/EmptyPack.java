/*
 * Stands for a run of length zero bytes: every encoder and decoder ignores its input and returns a
 * new zero-filled array of that length. Only the length travels through a Parcel, and
 * EmptyPackCreator reads it back.
 */
package datavalues;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyPack implements Parcelable, ByteConvertible {
    public static final EmptyPackCreator CREATOR = new EmptyPackCreator();

    /**
     * A negative length makes every conversion throw NegativeArraySizeException.
     */
    public int length;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        return new byte[this.length];
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        return new byte[this.length];
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        return new byte[this.length];
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        return new byte[this.length];
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        // The array is cast but not stored, so a non-array argument throws ClassCastException
        // while a valid one leaves the state unchanged.
        byte[] bytes = (byte[]) obj;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "EmptyPack(length=" + this.length + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.length);
    }
}
