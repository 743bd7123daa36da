package G1;

/**
 * Stand-in for Firebase measurement's scion (obfuscated): n = the custom app id, u = its logger,
 * j() = whether collection is enabled; f checks that a component was created.
 */
public class n0_2 {
    public String n;
    public O_2 u = new O_2();
    public boolean enabled = true;

    public static void f(O_2 component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public boolean j() {
        return enabled;
    }
}
