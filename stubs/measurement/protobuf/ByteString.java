package measurement.protobuf;

/** Stand-in for protobuf's ByteString as shaded (obfuscated) into the measurement library: immutable bytes. */
public final class ByteString {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
