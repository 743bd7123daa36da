/*
 * A single static switch; it starts false and is not volatile.
 */
package flags;

/** App-wide feature switches set at start. */
public final class FeatureFlags {
    public static boolean enabled;

    private FeatureFlags() {
    }
}
