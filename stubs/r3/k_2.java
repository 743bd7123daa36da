package r3;

/** Stand-in for an obfuscated marker interface of ServiceAdapter; ServiceAdapter overrides none of its members. */
public interface k_2 {
}
