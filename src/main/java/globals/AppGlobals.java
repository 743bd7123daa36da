package globals;

import S2.p_2;

/** Objects the app creates once at start and keeps for its lifetime. */
public final class AppGlobals {
    /** The BLE client. */
    public static p_2 service;

    private AppGlobals() {
    }
}
