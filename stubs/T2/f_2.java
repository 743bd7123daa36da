package T2;

import android.util.Log;

import W2.a_2;

/**
 * Stand-in for RxAndroidBle 2's RxBleLog: the current log setup (nothing is logged until a level
 * is set) and the log call, which writes a line at or above the setup's level to android.util.Log.
 */
public final class f_2 {
    public static final int NONE = Integer.MAX_VALUE;
    public static volatile a_2 c = new a_2(NONE, 3, 3, false, true, null);

    private f_2() {
    }

    public static void a(int priority, Throwable throwable, String format, Object... args) {
        if (priority < c.a) {
            return;
        }
        String message = args.length == 0 ? format : String.format(format, args);
        if (throwable != null) {
            message = message + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, "RxBle#", message);
    }
}
