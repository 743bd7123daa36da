/*
 * Checks the byte layouts of the datavalues types by writing values and reading them back. It
 * covers ints and unsigned shorts in both byte orders, longs held as unsigned 32 bits, shorts as
 * one byte, fixed-width UTF-8 strings, and the Parcel forms.
 */
package datavalues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataValuesTest {
    @Test
    public void intAndUnsignedShortRoundTripInBothByteOrders() {
        IntValue i = new IntValue();
        // Bytes 0x80 and 0xFF are negative as Java bytes, so this value fails the round trip if
        // decoding sign-extends a byte instead of masking it.
        i.value = 0x80FF0102;
        assertArrayEquals(new byte[]{2, 1, (byte) 0xFF, (byte) 0x80}, i.toLittleEndianBytes());
        assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0xFF, 1, 2}, i.toBigEndianBytes());
        assertEquals(0x80FF0102, i.fromLittleEndianBytes(i.toLittleEndianBytes()));
        assertEquals(0x80FF0102, i.fromBigEndianBytes(i.toBigEndianBytes()));

        // 0x180FE needs 17 bits, but only the low 16 bits, 0x80FE, are written, so 0x80FE is what
        // reads back.
        UnsignedShortValue u = new UnsignedShortValue(0x180FE);
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0x80}, u.toLittleEndianBytes());
        assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0xFE}, u.toBigEndianBytes());
        assertEquals(0x80FE, u.fromLittleEndianBytes(u.toLittleEndianBytes()));
        assertEquals(0x80FE, u.fromBigEndianBytes(u.toBigEndianBytes()));
    }

    @Test
    public void longsAreUnsigned32BitAndShortsOneByte() {
        LongValue l = new LongValue();
        // 0x1FFFFFF80 needs 33 bits, but only the low four bytes, 0xFFFFFF80, are kept, and they
        // read back as a positive long.
        l.setValue(0x1FFFFFF80L);
        assertArrayEquals(new byte[]{(byte) 0x80, -1, -1, -1}, l.toLittleEndianBytes());
        assertEquals(0xFFFFFF80L, l.fromLittleEndianBytes(l.toLittleEndianBytes()));
        assertEquals(0xFFFFFF80L, new LongParcelValue().fromBigEndianBytes(l.toBigEndianBytes()));

        ShortValue s = new ShortValue();
        // Only the low byte 0xF0 of 0x12F0 is written, and it reads back as 240, not -16.
        s.setValue((short) 0x12F0);
        assertArrayEquals(new byte[]{(byte) 0xF0}, s.toBigEndianBytes());
        assertEquals((short) 0xF0, s.fromLittleEndianBytes(s.toLittleEndianBytes()));
        assertEquals((byte) -1, new ByteValue().fromBigEndianBytes(new byte[]{-1}));
    }

    @Test
    public void stringsArePaddedTruncatedAndTrimmed() throws Exception {
        StringValue ab = new StringValue("ab", 4);
        assertArrayEquals(new byte[]{'a', 'b', 0, 0}, ab.toLittleEndianBytes());
        assertEquals("ab", ab.fromBigEndianBytes(ab.toBigEndianBytes()));
        assertArrayEquals("abcd".getBytes("UTF-8"), new StringValue("abcdef", 4).toBigEndianBytes());
        // A width of 0 neither pads nor cuts, so é gives its full two UTF-8 bytes.
        assertArrayEquals("é".getBytes("UTF-8"), new StringValue("é", 0).toBigEndianBytes());
        // Zero bytes are stripped at both ends, and all-zero or empty input yields no characters.
        assertEquals("hi", StringValue.decodeTrimmed(new byte[]{0, 'h', 'i', 0}));
        assertEquals("", StringValue.decodeTrimmed(new byte[4]));
        assertEquals("", StringValue.decodeTrimmed(new byte[0]));
    }

    @Test
    public void parcelFormsReadBackWhatTheyWrite() {
        Parcel parcel = Parcel.obtain();
        ShortValue s = new ShortValue();
        s.setValue((short) 0x1234);
        s.writeToParcel(parcel, 0);
        new LongParcelValue(4294967295L).writeToParcel(parcel, 0);
        EmptyPack pack = new EmptyPack();
        pack.length = 3;
        pack.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        ShortValue s2 = ShortValue.CREATOR.createFromParcel(parcel);
        assertEquals(Short.valueOf((short) 0x1234), s2.value);
        // Reading from the parcel also rebuilds the one-byte encoding; 0x34 is the low byte of
        // 0x1234.
        assertArrayEquals(new byte[]{0x34}, s2.bytes);
        assertEquals(Long.valueOf(4294967295L), LongParcelValue.CREATOR.createFromParcel(parcel).value);
        EmptyPack pack2 = (EmptyPack) EmptyPack.CREATOR.createFromParcel(parcel);
        assertArrayEquals(new byte[3], pack2.toBigEndianBytes());
        parcel.recycle();
    }
}
