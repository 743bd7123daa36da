package measurement.protobuf;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for protobuf's CodedOutputStream as shaded (obfuscated) into the measurement library:
 * writes tags, varints and little-endian fixed values into a byte buffer, with method names after
 * protobuf-lite's. Field-first methods take (field, value), the 64-bit ones (value, field). wrapper
 * holds the writer adapter that wraps it.
 */
public final class CodedOutputStream {
    public Object wrapper;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** Tag: field number and wire type. */
    public void writeTag(int field, int wireType) {
        writeUInt32NoTag((field << 3) | wireType);
    }

    /** Unsigned 32-bit varint, no tag. */
    public void writeUInt32NoTag(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private void varint64(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void fixed(long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    public void writeFixed32(int field, int value) {
        writeTag(field, 5);
        fixed(value, 4);
    }

    public void writeFixed64(long value, int field) {
        writeTag(field, 1);
        fixed(value, 8);
    }

    public void writeUInt64(long value, int field) {
        writeTag(field, 0);
        varint64(value);
    }

    /** int32: a negative value is sign-extended to ten bytes. */
    public void writeInt32(int field, int value) {
        writeTag(field, 0);
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            varint64(value);
        }
    }

    public void writeUInt32(int field, int value) {
        writeTag(field, 0);
        writeUInt32NoTag(value);
    }

    /** Length-prefixed bytes, no tag. */
    public void writeBytesNoTag(ByteString value) {
        writeUInt32NoTag(value.size());
        out.write(value.bytes, 0, value.size());
    }

    public void write(byte value) {
        out.write(value);
    }
}
