package client;

/** Stand-in for Play-services' ConnectionCallbacks as Api.AbstractClientBuilder names it. */
public interface ConnectedCallback {
}
