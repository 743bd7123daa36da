/*
 * Holds a string alongside its encoded bytes. The constructor encodes it as UTF-8 into either an
 * exact-length buffer or a fixed-size zero-padded one, and both encoders return that buffer
 * unchanged. Decoding goes through decodeTrimmed, which strips zero bytes from both ends before
 * UTF-8 decoding, so padding added by the constructor is removed. Failures go to ErrorReporter
 * instead of being thrown.
 */
package datavalues;

import logging.ErrorReporter;

import java.io.UnsupportedEncodingException;

public final class StringValue implements ByteConvertible {

    public byte[] data;

    public String text;

    public StringValue() {
    }

    public StringValue(String str, int size) {
        this.text = str;
        try {
            byte[] bytes = str.getBytes("utf-8");
            // A size of zero or less means no fixed width: the buffer is an exact copy of the
            // encoded bytes.
            if (size <= 0) {
                byte[] copy = new byte[bytes.length];
                this.data = copy;
                System.arraycopy(bytes, 0, copy, 0, bytes.length);
            } else {
                // Longer text is cut at size bytes and shorter text is padded with zeros, e.g.
                // "ab" with size 4 gives {'a', 'b', 0, 0}.
                this.data = new byte[size];
                System.arraycopy(bytes, 0, this.data, 0, Math.min(bytes.length, size));
            }
        } catch (Exception e) {
            // On failure data stays null.
            ErrorReporter.report(e.getMessage());
        }
    }

    // Decodes UTF-8 after dropping leading and trailing zero bytes.
    public static String decodeTrimmed(byte[] bytes) {
        // Returns early because the index lookups below would throw on an empty array.
        if (bytes.length == 0) {
            return "";
        }
        int length = bytes.length;
        int start = 0;
        // Advances start to the first nonzero byte; if there is none it resets to 0 so the later
        // bytes[start] stays in range.
        while (true) {
            if (start >= length) {
                start = 0;
                break;
            }
            if (bytes[start] != 0) {
                break;
            }
            start++;
        }
        int end = bytes.length - 1;
        // Moves end back to the last nonzero byte, e.g. {0, 'h', 'i', 0} gives start 1 and end 2
        // and decodes as "hi".
        while (true) {
            if (end < 0) {
                end = 0;
                break;
            }
            if (bytes[end] != 0) {
                break;
            }
            end--;
        }
        try {
            // All-zero input decodes to an empty string.
            if (bytes[start] == 0) {
                return "";
            }
            // With no padding at either end the whole array is decoded without copying.
            if (start == 0 && end == bytes.length - 1) {
                return new String(bytes, 0, bytes.length, "utf-8");
            }
            // Reached when only the first byte is nonzero.
            if (end == 0 && start == end) {
                byte[] single = new byte[1];
                System.arraycopy(bytes, start, single, 0, 1);
                return new String(single, "utf-8");
            }
            int span = end - start;
            int count = span + 1;
            if (span + 1 > 0) {
                byte[] trimmed = new byte[count];
                System.arraycopy(bytes, start, trimmed, 0, count);
                return new String(trimmed, "utf-8");
            }
            return null;
        } catch (Exception e) {
            ErrorReporter.report(e.toString());
            return null;
        }
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toBigEndianBytes() {
        return this.data;
    }

    @Override // datavalues.ByteConvertible
    public final Object fromBigEndianBytes(byte[] bytes) {
        String str = null;
        try {
            // never taken; lets the checked catch below compile
            if (false) {
                throw new UnsupportedEncodingException();
            }
            // A null from decodeTrimmed is passed on as null.
            String decoded = decodeTrimmed(bytes);
            if (decoded != null) {
                str = decoded;
            }
            return str;
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.report(e.toString());
            return null;
        }
    }

    @Override // datavalues.ByteConvertible
    public final byte[] toLittleEndianBytes() {
        return this.data;
    }

    @Override // datavalues.ByteConvertible
    public final Object fromLittleEndianBytes(byte[] bytes) {
        String str = null;
        try {
            // never taken; lets the checked catch below compile
            if (false) {
                throw new UnsupportedEncodingException();
            }
            String decoded = decodeTrimmed(bytes);
            if (decoded != null) {
                str = decoded;
            }
            return str;
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.report(e.toString());
            return null;
        }
    }

    @Override // datavalues.ByteConvertible
    public final void setValue(Object obj) {
        String str = (String) obj;
        this.text = str;
        // Uses the platform default charset and no padding, unlike the constructor's explicit
        // UTF-8 with its optional fixed size.
        byte[] bytes = str.getBytes();
        this.data = bytes;
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.text;
        return String.valueOf(str);
    }
}
