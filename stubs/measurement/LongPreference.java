package measurement;

/** Stand-in for a Firebase measurement long preference (obfuscated in the real library): set sets, get reads. */
public class LongPreference {
    public long value;

    public void set(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }
}
