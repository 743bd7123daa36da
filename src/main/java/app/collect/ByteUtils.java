/*
 * Wraps System.arraycopy with a half-open [start, end) range instead of a length; invalid ranges
 * throw as arraycopy does.
 */
package app.collect;

/**
 * Array copies for CircularDeque.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** Copies src[start, end) to dst from destOffset; overlapping ranges are handled. */
    public static void copyRange(int destOffset, int start, int end, Object[] src, Object[] dst) {
        System.arraycopy(src, start, dst, destOffset, end - start);
    }
}
