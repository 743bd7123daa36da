package G1;

/**
 * Stand-in for Firebase measurement's logger (obfuscated): z is the debug channel, r the warning
 * channel; v tells whether a priority is logged at the current level.
 */
public class O_2 {
    public int level = 5;
    public final M_2 z = new M_2();
    public final M_2 r = new M_2();

    public boolean v(int priority) {
        return priority >= level;
    }
}
