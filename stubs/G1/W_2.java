package G1;

/** Stand-in for a Firebase measurement long preference (obfuscated): b sets, a reads. */
public class W_2 {
    public long value;

    public void b(long value) {
        this.value = value;
    }

    public long a() {
        return value;
    }
}
