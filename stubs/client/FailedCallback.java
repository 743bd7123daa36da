package client;

/** Stand-in for Play-services' OnConnectionFailedListener as Api.AbstractClientBuilder names it. */
public interface FailedCallback {
}
