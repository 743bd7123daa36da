/*
 * Holds one signed byte and converts it to or from a one-byte array; both byte orders give the
 * same result because a single byte has no order.
 */
package datavalues;

import packannotations.TypeSize;

@TypeSize(1)
public final class ByteValue implements ByteConvertible {

    public byte value;

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        return new byte[]{this.value};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        // Reads only the first element, so longer arrays are accepted and an empty one throws
        // ArrayIndexOutOfBoundsException.
        byte b = bytes[0];
        return Byte.valueOf(b);
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        return new byte[]{this.value};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        byte b = bytes[0];
        return Byte.valueOf(b);
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        this.value = ((Byte) obj).byteValue();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Widening to int keeps the sign, so a value of -1 prints as "-1".
        int i = this.value;
        return String.valueOf(i);
    }
}
