/*
 * Tests the dynamic proxy that `ServiceAdapter.createService` builds over an annotated interface.
 * Each call becomes a `ConverterResult` in four steps. Parameters are encoded in declaration order
 * into one byte array, each by its first field annotation. The method's `Tag` becomes the result
 * tag, and the response type comes from the return type's type argument. `TestApi` only declares
 * the cases, `api()` builds the proxy over a `MessageInfo`, and the tests compare the encoded
 * bytes.
 */
package app.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.device.bean.CommandResponseBean;
import app.firebase.bridge.ServiceAdapter;
import app.ipcamera.connect.ClientHolder;
import client.MessageInfo;
import converter.ConverterResult;
import datavalues.IntValue;
import datavalues.StringValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wire.ByteField;
import wire.ByteOrderField;
import wire.BytesField;
import wire.IntField;
import wire.LongField;
import wire.PaddingField;
import wire.RawBytesField;
import wire.ShortField;
import wire.StringField;
import wire.Tag;
import wire.UnsignedIntField;
import wire.UnsignedLongField;

@RunWith(RobolectricTestRunner.class)
public class AnnotationInvocationHandlerTest {
    /**
     * Never implemented; each method exists only as a specification that the proxy encodes.
     */
    interface TestApi {
        /**
         * The tag value is copied to `result.tag`; a method without `Tag` yields 0.
         */
        @Tag(45079)
        ConverterResult<CommandResponseBean> littleEndian(@ByteField Byte b, @IntField Integer i,
                @ShortField Short s, @LongField Long l, @UnsignedIntField Integer u,
                @UnsignedLongField Long ul, @StringField(4) String text, @PaddingField(2) Object pad,
                @RawBytesField byte[] raw);

        /**
         * `ByteOrderField` switches only the parameter it is on to big-endian; the other
         * parameters encode little-endian.
         */
        ConverterResult<IntValue> bigEndian(@IntField @ByteOrderField(order = "BIG_ENDIAN") Integer i,
                @UnsignedIntField @ByteOrderField(order = "BIG_ENDIAN") Integer u,
                @ShortField @ByteOrderField(order = "BIG_ENDIAN") Short s,
                @StringField(0) String text, @BytesField CommandResponseBean bean);

        @Tag(7)
        ConverterResult<IntValue> mixed(@Deprecated @IntField Integer skipped, @IntField @Deprecated Integer little);

        /**
         * The return type has no type argument to read a response type from, so calling this
         * throws.
         */
        IntValue notParameterized(@ByteField Byte b);
    }

    private static TestApi api() {
        MessageInfo info = new MessageInfo(
                new ClientHolder(RuntimeEnvironment.getApplication(), "alias", "010101"), "id", "alias");
        return (TestApi) new ServiceAdapter(3, info).createService(TestApi.class);
    }

    @Test
    public void proxyEncodesEachParameterByItsAnnotation() {
        MessageInfo info = new MessageInfo(
                new ClientHolder(RuntimeEnvironment.getApplication(), "alias", "010101"), "id", "alias");
        // Built inline rather than through `api()` so that `info` is at hand for the `assertSame`
        // below.
        TestApi api = (TestApi) new ServiceAdapter(3, info).createService(TestApi.class);
        ConverterResult<CommandResponseBean> little = api.littleEndian((byte) 0x7F, 0x01020304,
                (short) 0x1234, 0x100000001L, 0x1234, 0xFFFFFFFFL, "ab", null, new byte[]{9, 8});
        // Traced: byte `0x7F`; int `0x01020304` as 4,3,2,1; the short as its low byte `0x34` only;
        // the long as its low four bytes 1,0,0,0; the unsigned int as two bytes `0x34`,`0x12`; the
        // unsigned long as four `0xFF` bytes; "ab" zero-padded to 4; two padding zeros; then the
        // raw bytes 9,8.
        assertArrayEquals(new byte[]{0x7F, 4, 3, 2, 1, 0x34, 1, 0, 0, 0, 0x34, 0x12, -1, -1, -1, -1,
                'a', 'b', 0, 0, 0, 0, 9, 8}, little.bytes);
        assertEquals(45079, little.tag);
        // The result carries the very `MessageInfo` the adapter was built with.
        assertSame(info, little.info);
        assertEquals(CommandResponseBean.class, little.responseType);

        CommandResponseBean bean = new CommandResponseBean();
        bean.szMAC = new StringValue("", 32);
        bean.commandType = new IntValue();
        bean.commandType.value = 45233;
        bean.result = new IntValue();
        ConverterResult<IntValue> big = api.bigEndian(0x01020304, 0x1234, (short) 0x1234, "hé", bean);
        // 4 for the int, 2 for the unsigned int, 1 for the short, 3 for "hé" in UTF-8 (é takes two
        // bytes) since `StringField(0)` adds no padding, and 41 for the bean.
        assertEquals(4 + 2 + 1 + 3 + 41, big.bytes.length);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 0x12, 0x34, 0x34, 'h', (byte) 0xC3, (byte) 0xA9, 0},
                java.util.Arrays.copyOf(big.bytes, 11));
        // `commandType` follows `szMAC` at index 42. 45233 is `0xB0B1`, written low byte first, so
        // the bean is encoded little-endian.
        assertEquals((byte) 0xB1, big.bytes[10 + 32]);
        assertEquals((byte) 0xB0, big.bytes[10 + 33]);
        assertEquals(0, big.tag);
        assertEquals(IntValue.class, big.responseType);
    }

    @Test
    public void onlyTheFirstAnnotationEncodesAndTheReturnTypeMustBeParameterized() {
        TestApi api = api();
        ConverterResult<IntValue> mixed = api.mixed(1, 0x01020304);
        // Only `little` is encoded, little-endian; `skipped` contributes nothing.
        assertArrayEquals(new byte[]{4, 3, 2, 1}, mixed.bytes);
        assertEquals(7, mixed.tag);
        // The exception comes when the proxied method is called, not when the proxy is created.
        assertThrows(ClassCastException.class, () -> api.notParameterized((byte) 1));
    }
}
