package androidx.lifecycle;

/** Stand-in for the obfuscated androidx.lifecycle Observer that ServiceAdapter implements: f = onChanged. */
public interface z_2 {
    void f(Object value);
}
