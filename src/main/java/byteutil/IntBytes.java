/*
 * Turns four bytes into an int in big- or little-endian order, or two little-endian bytes into a
 * short; an array shorter than that throws ArrayIndexOutOfBoundsException.
 */
package byteutil;

// Decodes the datavalues' wire bytes; every byte is masked so none sign-extends.
public final class IntBytes {
    private IntBytes() {
    }

    /**
     * Example: {0x12, 0x34, 0x56, 0x78} gives 0x12345678 here and 0x78563412 from
     * littleEndianToInt.
     */
    public static int bigEndianToInt(byte[] b) {
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }

    public static int littleEndianToInt(byte[] b) {
        return (b[3] & 0xFF) << 24 | (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | (b[0] & 0xFF);
    }

    // Little-endian: b[0] is the low byte.
    public static short toShort(byte[] b) {
        return (short) ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
    }
}
