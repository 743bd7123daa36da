/*
 * Checks the binary codec in CommonUtils, where serializeToBytes and deserialize visit only
 * @FieldOrder fields and go by fieldOrder, not declaration order. Values are little-endian unless
 * byteOrder is BIG_ENDIAN. Arrays hold size elements, isObject nests a bean, and EmptyPack writes
 * size zero bytes. deserialize advances offset[0] past the bytes it consumes and leaves
 * unannotated fields null.
 */
package app.messaging.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.device.bean.CommandResponseBean;
import datavalues.EmptyPack;
import datavalues.IntValue;
import datavalues.LongValue;
import datavalues.ShortValue;
import datavalues.StringValue;
import datavalues.UnsignedShortValue;
import java.util.Arrays;
import org.junit.Test;
import packannotations.FieldOrder;

public class CommonUtilsCodecTest {
    /**
     * deserialize is called on this singleton, while serializeToBytes is called statically.
     */
    private static final CommonUtils CU = CommonUtils.INSTANCE;

    public static class Inner {
        @FieldOrder(fieldOrder = 1) public ShortValue level;
    }

    // Declared out of order: the wire order is ids, inner, gap, port.
    public static class Outer {
        @FieldOrder(fieldOrder = 4, byteOrder = "BIG_ENDIAN") public UnsignedShortValue port;
        @FieldOrder(fieldOrder = 2, isObject = true) public Inner inner;
        @FieldOrder(fieldOrder = 1, isArray = true, size = 2, byteOrder = "BIG_ENDIAN") public IntValue[] ids;
        @FieldOrder(fieldOrder = 3, size = 2) public EmptyPack gap;
        public IntValue notOnWire;
    }

    public static class Sparse {
        @FieldOrder(fieldOrder = 1) public LongValue missing;
        @FieldOrder(fieldOrder = 2) public String plain = "x";
        @FieldOrder(fieldOrder = 3) public StringValue noSize;
    }

    private static IntValue intValue(int v) {
        IntValue value = new IntValue();
        value.value = v;
        return value;
    }

    @Test
    public void commandResponseBeanRoundTrip() throws Exception {
        CommandResponseBean bean = new CommandResponseBean();
        bean.szMAC = new StringValue("AA:BB", 32);
        bean.commandType = intValue(45233);
        bean.result = intValue(-2);
        byte[] bytes = CommonUtils.serializeToBytes(bean);
        // The 41 bytes are szMAC's fixed 32, plus 4 for commandType, 4 for result, and 1 final
        // byte.
        assertEquals(41, bytes.length);
        assertArrayEquals("AA:BB".getBytes("UTF-8"), Arrays.copyOfRange(bytes, 0, 5));
        assertArrayEquals(new byte[27], Arrays.copyOfRange(bytes, 5, 32));
        // 45233 is 0xB0B1, written little-endian as B1 B0 00 00. -2 becomes FE FF FF FF, and the
        // last byte is the unset reserved field written as 0.
        assertArrayEquals(new byte[]{(byte) 0xB1, (byte) 0xB0, 0, 0, (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0},
                Arrays.copyOfRange(bytes, 32, 41));

        int[] offset = {0};
        CommandResponseBean back = (CommandResponseBean) CU.deserialize(bytes, offset, CommandResponseBean.class);
        // offset[0] ends at 41, so every byte was consumed.
        assertEquals(41, offset[0]);
        assertEquals("AA:BB", back.szMAC.text);
        assertEquals(45233, back.commandType.value);
        assertEquals(-2, back.result.value);
        // The trailing byte is read, but reserved comes back null.
        assertNull(back.reserved);
    }

    @Test
    public void nestedBeanWithArrayPaddingAndByteOrders() throws Exception {
        Outer outer = new Outer();
        outer.ids = new IntValue[]{intValue(0x01020304), intValue(5)};
        outer.inner = new Inner();
        outer.inner.level = new ShortValue();
        outer.inner.level.setValue((short) 0x1234);
        outer.port = new UnsignedShortValue(0x8001);
        outer.notOnWire = intValue(9);
        byte[] bytes = CommonUtils.serializeToBytes(outer);
        // Traced in wire order: ids big-endian as 01 02 03 04 and 00 00 00 05, then one byte 0x34
        // for level, two zero bytes for gap, and port 0x8001 big-endian as 80 01.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 0, 0, 0, 5, 0x34, 0, 0, (byte) 0x80, 1}, bytes);

        Outer back = (Outer) CU.deserialize(bytes, new int[]{0}, Outer.class);
        assertEquals(0x01020304, back.ids[0].value);
        assertEquals(5, back.ids[1].value);
        // A ShortValue takes one byte on the wire, so 0x1234 comes back as 0x34.
        assertEquals(Short.valueOf((short) 0x34), back.inner.level.value);
        assertEquals(0x8001, back.port.value);
        assertNull(back.notOnWire);
    }

    @Test
    public void nullScalarsWriteZerosAndStringsNeedASize() throws Exception {
        // With every value unset, Sparse serializes to four zero bytes.
        assertArrayEquals(new byte[4], CommonUtils.serializeToBytes(new Sparse()));
        // Reading fails with "undefine type size" because the StringValue field gives no size.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> CU.deserialize(new byte[8], new int[]{0}, Sparse.class));
        assertEquals("undefine type size", e.getMessage());
    }
}
