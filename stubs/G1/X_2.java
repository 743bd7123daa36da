package G1;

/** Stand-in for a Firebase measurement string preference (obfuscated): d reads. */
public class X_2 {
    public String value;

    public String d() {
        return value;
    }
}
