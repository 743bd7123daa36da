// Stand-in for com.google.android.gms.common.internal.Preconditions (Play services): the checks CommonUtils calls.
package preconditions;

import android.os.Looper;

public final class Checks {
    private Checks() {
    }

    public static void checkNotMainThread(String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** Refuses the Play services API handler thread, whose looper must never block. */
    public static void checkNotHandlerThread() {
        Looper looper = Looper.myLooper();
        if (looper != null && "GoogleApiHandler".equals(looper.getThread().getName())) {
            throw new IllegalStateException("Must not be called on GoogleApiHandler thread.");
        }
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
