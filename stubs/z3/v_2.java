package z3;

/** Stand-in for the Flutter embedding's StandardMessageCodec (obfuscated): a is the shared instance. */
public final class v_2 implements l_2 {
    public static final v_2 a = new v_2();
}
