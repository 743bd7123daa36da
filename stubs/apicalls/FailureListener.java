package apicalls;

/** Stand-in for Play-services' OnConnectionFailedListener (same role as client.FailedCallback). */
public interface FailureListener extends client.FailedCallback {
}
