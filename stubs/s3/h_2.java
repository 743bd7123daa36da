package s3;

/** Stand-in for the Flutter embedding's BinaryReply (obfuscated); no member is called. */
public interface h_2 {
}
