package f2;

/** Stand-in for Crashlytics' file store (obfuscated): c is its files directory (a java.io.File). */
public class c_2 {
    public final Object c;

    public c_2(java.io.File filesDir) {
        this.c = filesDir;
    }
}
