/*
 * Contract for values that convert to and from big- or little-endian byte arrays and accept a new
 * value.
 */
package datavalues;

import java.io.Serializable;

public interface ByteConvertible extends Serializable {
    byte[] toBigEndianBytes();

    Object fromBigEndianBytes(byte[] bytes);

    byte[] toLittleEndianBytes();

    Object fromLittleEndianBytes(byte[] bytes);

    void setValue(Object obj);
}
