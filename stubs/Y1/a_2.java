package Y1;

import android.os.Bundle;

/** Stand-in for Crashlytics' obfuscated analytics event receiver: d is called per analytics event. */
public interface a_2 {
    void d(String name, Bundle params);
}
