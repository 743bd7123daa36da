package lifecycle;

/** Stand-in for Play-services' BackgroundDetector.BackgroundStateChangeListener. */
public interface BackgroundStateListener {
    void onStateChanged(boolean background);
}
