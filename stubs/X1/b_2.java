package X1;

/** Stand-in for Crashlytics' obfuscated breadcrumb source: a registers the breadcrumb receiver. */
public interface b_2 {
    void a(Z1.t_2 receiver);
}
