package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for protobuf's CodedOutputStream in the measurement library (obfuscated): writes tags,
 * varints and little-endian fixed values into a byte buffer. Field-first methods take
 * (field, value), the 64-bit ones (value, field). d holds the writer adapter that wraps it.
 */
public final class H2_2 {
    public Object d;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** Tag: field number and wire type. */
    public void v(int field, int wireType) {
        u((field << 3) | wireType);
    }

    /** Unsigned 32-bit varint, no tag. */
    public void u(int value) {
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

    public void d(int field, int value) {
        v(field, 5);
        fixed(value, 4);
    }

    public void f(long value, int field) {
        v(field, 1);
        fixed(value, 8);
    }

    public void r(long value, int field) {
        v(field, 0);
        varint64(value);
    }

    /** int32: a negative value is sign-extended to ten bytes. */
    public void p(int field, int value) {
        v(field, 0);
        if (value >= 0) {
            u(value);
        } else {
            varint64(value);
        }
    }

    public void y(int field, int value) {
        v(field, 0);
        u(value);
    }

    /** Length-prefixed bytes, no tag. */
    public void g(F2_2 value) {
        u(value.size());
        out.write(value.bytes, 0, value.size());
    }

    public void b(byte value) {
        out.write(value);
    }
}
