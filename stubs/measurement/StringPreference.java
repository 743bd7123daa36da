package measurement;

/** Stand-in for a Firebase measurement string preference (obfuscated in the real library): get reads. */
public class StringPreference {
    public String value;

    public String get() {
        return value;
    }
}
