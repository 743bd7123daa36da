package Z1;

/** Stand-in for Crashlytics' breadcrumb handler (obfuscated): a is the controller that writes the log. */
public class t_2 {
    public final u_2 a;

    public t_2(u_2 controller) {
        this.a = controller;
    }
}
