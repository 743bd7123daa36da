package G1;

import android.os.Bundle;

/** Stand-in for the obfuscated Firebase measurement event logger interface: i logs an event for an app id. */
public interface N1_2 {
    void i(String appId, String name, Bundle params);
}
