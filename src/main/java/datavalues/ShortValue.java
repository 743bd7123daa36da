/*
 * Holds a boxed short together with a one-byte array that setValue keeps in step with it and that
 * carries the value's low eight bits. Both byte orders return that same array, and decoding pairs
 * the single input byte with a zero before handing it to IntBytes.toShort.
 */
package datavalues;

import packannotations.TypeSize;

import android.os.Parcel;
import android.os.Parcelable;

import byteutil.IntBytes;

@TypeSize(1)
public final class ShortValue implements ByteConvertible, Parcelable {
    public static final Parcelable.Creator<ShortValue> CREATOR = new ParcelCreator(11);

    public Short value;

    /**
     * Null until setValue runs, so both encoders return null before then.
     */
    public byte[] bytes;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        return this.bytes;
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        return IntBytes.toShort(new byte[]{bytes[0], 0});
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        return this.bytes;
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        return IntBytes.toShort(new byte[]{bytes[0], 0});
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        Short v = (Short) obj;
        this.value = v;
        // Only the low byte is kept, e.g. 0x1234 stores {0x34}.
        this.bytes = new byte[]{(byte) (v.shortValue() & 255)};
    }

    @Override // java.lang.Object
    public final String toString() {
        Short v = this.value;
        return String.valueOf(v);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.value);
        // Writes the value before the array; a reader must take them in that order.
        parcel.writeByteArray(this.bytes);
    }
}
