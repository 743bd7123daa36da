package G1;

/** Stand-in for a Firebase measurement boolean preference (obfuscated): a sets, b reads. */
public class Y_2 {
    public boolean value;

    public void a(boolean value) {
        this.value = value;
    }

    public boolean b() {
        return value;
    }
}
