/*
 * Immutable wrapper carrying one Config, fixed at construction.
 */
package app.timing;

import app.firebase.bridge.InsetsConfig;

public final class Holder {
    public static final int DEFAULT_LEVEL = 0;
    public final Config config;

    static {
        new InsetsConfig(5);
    }

    public Holder(Config config) {
        this.config = config;
    }
}
