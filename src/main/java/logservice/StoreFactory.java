/*
 * A stateless Function0 singleton. Every invoke returns a brand-new StoreHolder, so holding on to
 * one is the caller's job.
 */
package logservice;

import app.telemetry.StoreHolder;

import kotlin.jvm.functions.Function0;

/**
 * Builds the log repository on first use.
 */
public final class StoreFactory implements Function0<StoreHolder> {
    public static final StoreFactory INSTANCE = new StoreFactory();

    @Override
    public StoreHolder invoke() {
        return new StoreHolder();
    }
}
