package g4;

/** Stand-in for the obfuscated javax.inject-style Provider the scheduler config reads its clock from. */
public interface a_2 {
    Object get();
}
