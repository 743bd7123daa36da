package Z1;

/** Stand-in for Crashlytics' worker set (obfuscated): a is the common worker. */
public class r_2 {
    public final q_2 a = new q_2();
}
