package f1;

/** Stand-in for datatransport's SchedulerConfig.Flag (obfuscated). */
public enum e_2 {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
