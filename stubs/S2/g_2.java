package S2;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Stand-in for RxAndroidBle 2's client component (what RxBleClient.create builds): L provides the
 * one client made over the given context.
 */
public final class g_2 {
    public final Supplier<Object> L;

    public g_2(Context context) {
        p_2 client = new p_2(context.getApplicationContext());
        this.L = () -> client;
    }
}
