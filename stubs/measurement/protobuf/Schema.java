package measurement.protobuf;

/** Stand-in for protobuf's Schema as shaded (obfuscated) into the measurement library: writeTo writes a message's fields through a writer. */
public interface Schema {
    void writeTo(Object message, Object writer);
}
