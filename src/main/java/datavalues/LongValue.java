/*
 * Holds a boxed long and converts only its low 32 bits to and from four bytes in either order,
 * with the same shifts and masks as LongParcelValue but no Parcel support.
 */
package datavalues;

import packannotations.TypeSize;

@TypeSize(4)
public final class LongValue implements ByteConvertible {

    /**
     * Null until set, in which case both encoders throw NullPointerException.
     */
    public Long value;

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        long longValue = this.value.longValue();
        return new byte[]{(byte) ((longValue >> 24) & 255), (byte) ((longValue >> 16) & 255), (byte) ((longValue >> 8) & 255), (byte) (255 & longValue)};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        long b2 = bytes[2];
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
        // Byte 3 is most significant here; for {1, 0, 0, -128} the result is 0x80000001, i.e.
        // 2147483649, kept positive by the 0xFF000000 mask.
        return Long.valueOf((bytes[0] & 255) | ((bytes[3] << 24) & 4278190080L) | ((bytes[2] << 16) & 16711680) | ((b1 << 8) & 65280));
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        // Accepts only a Long; any other type throws ClassCastException, and null is stored as is.
        this.value = (Long) obj;
    }

    @Override // java.lang.Object
    public final String toString() {
        Long v = this.value;
        return String.valueOf(v);
    }
}
