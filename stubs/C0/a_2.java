package C0;

/** Stand-in for an obfuscated information-provider type that ServiceAdapter's kind-4 constructor only holds. */
public interface a_2 {
}
