package W2;

/**
 * Stand-in for RxAndroidBle 2's LoggerSetup: the BLE log settings in force (level as in
 * android.util.Log, MAC address and UUID log settings, attribute values and scanned peripherals
 * switches, logger).
 */
public final class a_2 {
    public final int a;
    public final int b;
    public final int c;
    public final boolean d;
    public final boolean e;
    public final Object f;

    public a_2(int logLevel, int macAddressLogSetting, int uuidLogSetting, boolean logAttributeValues, boolean logScannedPeripherals, Object logger) {
        this.a = logLevel;
        this.b = macAddressLogSetting;
        this.c = uuidLogSetting;
        this.d = logAttributeValues;
        this.e = logScannedPeripherals;
        this.f = logger;
    }

    @Override
    public String toString() {
        return "LoggerSetup{logLevel=" + a + ", macAddressLogSetting=" + b + ", uuidLogSetting=" + c + ", shouldLogAttributeValues=" + d + ", shouldLogScannedPeripherals=" + e + ", logger=" + f + '}';
    }
}
