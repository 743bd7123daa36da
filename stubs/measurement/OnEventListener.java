package measurement;

import android.os.Bundle;

/** Stand-in for Firebase measurement's OnEventListener. */
public interface OnEventListener {
    void onEvent(long timestamp, Bundle params, String origin, String name);
}
