package inject;

/** Stand-in for firebase's inject.Provider: get() supplies an instance. */
public interface InstanceProvider {
    Object get();
}
