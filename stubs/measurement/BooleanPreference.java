package measurement;

/** Stand-in for a Firebase measurement boolean preference (obfuscated in the real library): set sets, get reads. */
public class BooleanPreference {
    public boolean value;

    public void set(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }
}
