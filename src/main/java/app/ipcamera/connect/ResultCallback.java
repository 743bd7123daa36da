/*
 * Finishes a coroutine whose value is not needed. A success is dropped, and a failure has its
 * message logged through ErrorReporter. The kind is read by casting this to KindedResultCallback,
 * so any other subclass fails with ClassCastException on resume.
 */
package app.ipcamera.connect;

import logging.ErrorReporter;

import kotlin.Unit;
import kotlin.Result;

import kotlin.coroutines.Continuation;

public abstract class ResultCallback implements Continuation<Object> {
    @Override
    public final void resumeWith(Object result) {
        Throwable error;
        // A Kotlin Result holds a failure as Result.Failure, and anything else is the success
        // value itself.
        error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error == null) {
            // Successful results carry no value.
            switch (((KindedResultCallback) this).kind) {
                case 0: {
                    // The cast expects Unit, so a success carrying any other value throws
                    // ClassCastException here.
                    Unit done = (Unit) result;
                    return;
                }
                case 1: {
                    Unit done = (Unit) result;
                    return;
                }
                default: {
                    Unit done = (Unit) result;
                    return;
                }
            }
        } else {
            // Every kind logs the same way, and only the exception's message is passed on, not the
            // throwable.
            switch (((KindedResultCallback) this).kind) {
                case 0:
                    ErrorReporter.logError(error.getMessage());
                    return;
                case 1:
                    ErrorReporter.logError(error.getMessage());
                    return;
                default:
                    ErrorReporter.logError(error.getMessage());
                    return;
            }
        }
    }
}
