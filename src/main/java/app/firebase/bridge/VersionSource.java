/*
 * accept switches on kind: kind 1 logs the value as text through ErrorReporter.info, kind 2
 * reports it as an exception, and every other kind does nothing.
 */
package app.firebase.bridge;

import io.reactivex.functions.Consumer;

import logging.ErrorReporter;

/**
 * Small callbacks merged into one class and selected by kind. Kinds 1 and 2 are the result and
 * error consumers of a log save in LogInspectionService.
 */
public class VersionSource implements Consumer<Object>, app.version.PlatformVersionSource {
    public final int kind;

    public VersionSource(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 1:
                ErrorReporter.info("log saved: " + value);
                break;
            case 2:
                // Kind 2 casts its value to Throwable, so any other value throws
                // ClassCastException here.
                ErrorReporter.logException((Throwable) value);
                break;
            default:
                break;
        }
    }
}
