package measurement.protobuf;

/** Stand-in for protobuf's AbstractMessageLite as shaded (obfuscated) into the measurement library: getSerializedSize(schema) = serialized size. */
public abstract class AbstractMessageLite implements MessageLite {
    public abstract int getSerializedSize(Schema schema);
}
