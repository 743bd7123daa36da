package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for datatransport's SchedulerConfig (transport-runtime; the real constructors and
 * builder fields that ServiceAdapter uses are not public): a clock and one config value per
 * priority.
 */
public final class SchedulerConfig {
    public final Clock clock;
    public final Map values;

    public SchedulerConfig(Clock clock, Map values) {
        this.clock = clock;
        this.values = values;
    }

    /** Stand-in for SchedulerConfig.Builder, which the caller fills directly: clock = clock, values = config per priority. */
    public static final class Builder {
        public final int kind;
        public Object clock;
        public Object values = new HashMap<>();

        public Builder(int kind) {
            this.kind = kind;
        }
    }

    /** Stand-in for SchedulerConfig.ConfigValue: delay, max allowed delay, flags. */
    public static final class ConfigValue {
        public final long delta;
        public final long maxAllowedDelay;
        public final Set flags;

        public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }

        /** Stand-in for the ConfigValue builder, which the caller fills directly: delta, maxAllowedDelay, flags. */
        public static final class Builder {
            public final int kind;
            public Set flags;
            public Long delta;
            public Long maxAllowedDelay;

            public Builder(int kind) {
                this.kind = kind;
            }

            public ConfigValue build() {
                String missing = "";
                if (delta == null) {
                    missing = " delta";
                }
                if (maxAllowedDelay == null) {
                    missing += " maxAllowedDelay";
                }
                if (flags == null) {
                    missing += " flags";
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                return new ConfigValue(delta, maxAllowedDelay, flags);
            }
        }
    }

    /** Stand-in for SchedulerConfig.Flag. */
    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }
}
