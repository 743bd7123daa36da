/*
 * Holds a 32-bit int and encodes it as four bytes in either order, delegating decoding to IntBytes
 * and returning the result boxed.
 */
package datavalues;

import packannotations.TypeSize;

import byteutil.IntBytes;

@TypeSize(4)
public final class IntValue implements ByteConvertible {

    public int value;

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        int v = this.value;
        // Each cast keeps the low eight bits of the shifted value, e.g. 0x01020304 gives {1, 2, 3,
        // 4}; the little-endian form below reverses it to {4, 3, 2, 1}.
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        return IntBytes.bigEndianToInt(bytes);
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        int v = this.value;
        return new byte[]{(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        return IntBytes.littleEndianToInt(bytes);
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        // Throws ClassCastException unless the argument is an Integer, and a null argument throws
        // NullPointerException on unboxing.
        this.value = ((Integer) obj).intValue();
    }

    @Override // java.lang.Object
    public final String toString() {
        int v = this.value;
        return String.valueOf(v);
    }
}
