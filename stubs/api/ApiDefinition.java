package api;

/** Stand-in for Play-services' Api: a name, its client builder and its client key. */
public final class ApiDefinition {
    public final String name;
    public final Object clientBuilder;
    public final Object clientKey;

    /**
     * Play services' Api rejects a null client builder or client key, but this stub accepts both.
     */
    public ApiDefinition(String name, Object clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
