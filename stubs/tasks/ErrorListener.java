package tasks;

/** Stand-in for Play-services OnFailureListener under the name ElapsedTimeTracker uses: onError = onFailure. */
public interface ErrorListener extends OnFailureListener {
    void onError(Exception e);

    @Override
    default void onFailure(Exception e) {
        onError(e);
    }
}
