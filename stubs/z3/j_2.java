package z3;

/** Stand-in for the Flutter embedding's JSONMessageCodec (obfuscated): a is the shared instance. */
public final class j_2 implements l_2 {
    public static final j_2 a = new j_2();
}
