package z3;

/** Stand-in for the Flutter embedding's MessageCodec type (io.flutter.plugin.common, obfuscated); no member is called. */
public interface l_2 {
}
