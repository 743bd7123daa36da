/*
 * Bundles a command's payload bytes, IO-control tag, target MessageInfo and response type, each
 * fixed at construction; the bytes array is kept by reference, so later changes to it show
 * through.
 */
package converter;

import client.MessageInfo;

import java.lang.reflect.Type;

// A command built by an API proxy: its payload, its IO-control code, the camera client it goes
// to and the type its response decodes into.
public final class ConverterResult<T> {
    public final byte[] bytes;
    public final int tag;
    public final MessageInfo info;
    public final Type responseType;

    public ConverterResult(byte[] bytes, int tag, MessageInfo info, Type responseType) {
        this.bytes = bytes;
        this.tag = tag;
        this.info = info;
        this.responseType = responseType;
    }
}
