package components;

/** Stand-in for firebase-components' Dependency: injection 0 direct, 1 provider, 2 deferred; type 2 = set. */
public final class DependencySpec {
    public final QualifiedKey key;
    public final int type;
    public final int injection;

    public DependencySpec(QualifiedKey key, int type, int injection) {
        this.key = key;
        this.type = type;
        this.injection = injection;
    }
}
