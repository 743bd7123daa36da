package app.ipcamera.connect;

import logging.ErrorReporter;

import results.Done;
import results.Outcome;

import runtime.AsyncCallback;

/**
 * resume casts this to KindedResultCallback, so any other subclass throws ClassCastException.
 */
public abstract class ResultCallback implements AsyncCallback {
    @Override
    public final void resume(Object obj) {
        Throwable error;
        error = Outcome.exceptionOf(obj);
        if (error == null) {
            // Successful results carry no value.
            switch (((KindedResultCallback) this).kind) {
                case 0: {
                    // A success value that is not Done throws ClassCastException here.
                    Done done = (Done) obj;
                    return;
                }
                case 1: {
                    Done done = (Done) obj;
                    return;
                }
                default: {
                    Done done = (Done) obj;
                    return;
                }
            }
        } else {
            // A failure is only logged by its message and not rethrown, whatever the kind.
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
