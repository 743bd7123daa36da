package measurement.protobuf;

/** Stand-in for protobuf's MessageLite as shaded (obfuscated) into the measurement library. */
public interface MessageLite {
}
