package S2;

import android.content.Context;

/** Stand-in for RxAndroidBle 2's RxBleClient: the client the app creates at start and keeps. */
public final class p_2 {
    public final Context context;

    public p_2(Context context) {
        this.context = context;
    }
}
