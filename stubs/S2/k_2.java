package S2;

/**
 * Stand-in for RxAndroidBle 2's LogOptions: log level, MAC address and UUID log settings, whether
 * attribute values and scanned peripherals are logged, and the logger. A null field keeps the
 * current setup's value when merged.
 */
public final class k_2 {
    public final Integer a;
    public final Integer b;
    public final Integer c;
    public final Boolean d;
    public final Boolean e;
    public final Object f;

    public k_2(Integer logLevel, Integer macAddressLogSetting, Integer uuidLogSetting, Boolean logAttributeValues, Boolean logScannedPeripherals, Object logger) {
        this.a = logLevel;
        this.b = macAddressLogSetting;
        this.c = uuidLogSetting;
        this.d = logAttributeValues;
        this.e = logScannedPeripherals;
        this.f = logger;
    }

    @Override
    public String toString() {
        return "LogOptions{logLevel=" + a + ", macAddressLogSetting=" + b + ", uuidLogSetting=" + c + ", shouldLogAttributeValues=" + d + ", shouldLogScannedPeripherals=" + e + ", logger=" + f + '}';
    }
}
