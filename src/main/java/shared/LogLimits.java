/*
 * One process-wide static int, 0 until first assigned; the private constructor blocks instances.
 */
package shared;

/**
 * The retained-log limit; LogInspectionService.onBind sets it from MMKV and the inspection loop
 * reads it.
 */
public final class LogLimits {
    public static int maxLimit;

    private LogLimits() {
    }
}
