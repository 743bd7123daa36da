package G1;

/** Stand-in for a Firebase measurement component (obfuscated) that ServiceAdapter only holds. */
public class f0_2 {
}
