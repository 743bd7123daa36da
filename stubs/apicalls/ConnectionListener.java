package apicalls;

/** Stand-in for Play-services' ConnectionCallbacks (same role as client.ConnectedCallback). */
public interface ConnectionListener extends client.ConnectedCallback {
}
