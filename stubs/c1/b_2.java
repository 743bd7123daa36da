package c1;

/** Stand-in for the obfuscated provider interface (javax.inject.Provider shape) that ServiceAdapter implements. */
public interface b_2 {
    Object get();
}
