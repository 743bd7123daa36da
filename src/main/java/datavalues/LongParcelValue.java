/*
 * Holds a boxed long but serializes only its low 32 bits as four bytes in either order, and can
 * also be written to a Parcel. Decoding rebuilds an unsigned value from 0 to 4294967295.
 */
package datavalues;

import packannotations.TypeSize;

import android.os.Parcel;
import android.os.Parcelable;

@TypeSize(4)
public final class LongParcelValue implements ByteConvertible, Parcelable {
    public static final Parcelable.Creator<LongParcelValue> CREATOR = new ParcelCreator(12);

    /**
     * Null until set; the encoders unbox it and throw NullPointerException while it is null,
     * whereas toString returns "null".
     */
    public Long value;

    public LongParcelValue() {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        long longValue = this.value.longValue();
        // Bits above 32 are dropped, e.g. 0x100000001 encodes as {0, 0, 0, 1}.
        return new byte[]{(byte) ((longValue >> 24) & 255), (byte) ((longValue >> 16) & 255), (byte) ((longValue >> 8) & 255), (byte) (255 & longValue)};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        long b2 = bytes[2];
        // Bytes sign-extend when widened, so each term is masked to its own eight-bit slot; for
        // {-1, -1, -1, -1} the top term -16777216 becomes 0xFF000000 and the result is 4294967295,
        // not -1.
        return Long.valueOf((bytes[3] & 255) | ((bytes[0] << 24) & 4278190080L) | ((bytes[1] << 16) & 16711680) | ((b2 << 8) & 65280));
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        long longValue = this.value.longValue();
        return new byte[]{(byte) (255 & longValue), (byte) ((longValue >> 8) & 255), (byte) ((longValue >> 16) & 255), (byte) ((longValue >> 24) & 255)};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        long b1 = bytes[1];
        return Long.valueOf((bytes[0] & 255) | ((bytes[3] << 24) & 4278190080L) | ((bytes[2] << 16) & 16711680) | ((b1 << 8) & 65280));
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        this.value = (Long) obj;
    }

    @Override // java.lang.Object
    public final String toString() {
        Long v = this.value;
        return String.valueOf(v);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.value);
    }

    public LongParcelValue(Long l) {
        this.value = l;
    }
}
