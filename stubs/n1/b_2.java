package n1;

/** Stand-in for an obfuscated event value handed to an event sink. */
public class b_2 {
}
