/*
 * Holds an int used as an unsigned 16-bit quantity and converts it to or from two bytes in either
 * order; decoding widens the two bytes to four with zero fill and passes them to IntBytes.
 */
package datavalues;

import packannotations.TypeSize;

import byteutil.IntBytes;

@TypeSize(2)
public final class UnsignedShortValue implements ByteConvertible {

    public int value;

    public UnsignedShortValue() {
    }

    public UnsignedShortValue(int value) {
        this.value = value;
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        int v = this.value;
        // Only the low 16 bits survive, e.g. 70000 (0x11170) encodes as {0x11, 0x70} and -1 as
        // {0xFF, 0xFF}.
        return new byte[]{(byte) ((v >> 8) & 255), (byte) (v & 255)};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        return IntBytes.bigEndianToInt(new byte[]{0, 0, bytes[0], bytes[1]});
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        int v = this.value;
        return new byte[]{(byte) (v & 255), (byte) ((v >> 8) & 255)};
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        // The zeros go last here because the little-endian layout puts the high-order bytes at the
        // end.
        return IntBytes.littleEndianToInt(new byte[]{bytes[0], bytes[1], 0, 0});
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        this.value = ((Integer) obj).intValue();
    }

    @Override // java.lang.Object
    public final String toString() {
        int v = this.value;
        return String.valueOf(v);
    }
}
