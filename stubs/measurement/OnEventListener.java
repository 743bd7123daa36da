package measurement;

import android.os.Bundle;

/** Stand-in for Firebase measurement's OnEventListener (obfuscated R1.b_2 too). */
public interface OnEventListener {
    void onEvent(long timestamp, Bundle params, String origin, String name);
}
