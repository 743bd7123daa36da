package crashlytics;

import android.os.Bundle;

/** Stand-in for Crashlytics' AnalyticsEventReceiver: onEvent is called per analytics event. */
public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
