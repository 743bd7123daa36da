/*
 * Static holder for the app's RxBleClient; the field stays null until something assigns it.
 */
package globals;

import com.polidea.rxandroidble2.RxBleClient;

/** Objects the app creates once at start and keeps for its lifetime. */
public final class AppGlobals {
    /** The BLE client. */
    public static RxBleClient service;

    private AppGlobals() {
    }
}
