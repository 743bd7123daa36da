/*
 * Returns the application's package name as the channel, asked from the Application on every call
 * with nothing cached; a null application throws NullPointerException.
 */
package util;

import android.app.Application;

/**
 * The build channel the SDK checks its log switch against: the channels are the app package names
 * ("com.vendor.smarthome", "com.vendor.sdk", "com.vendor.smartplus"), so this is the package name.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Application application) {
        return application.getPackageName();
    }
}
