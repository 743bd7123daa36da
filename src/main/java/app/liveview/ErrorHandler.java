package app.liveview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorReporter;
import timber.log.Timber;

public final class ErrorHandler implements Function1<Object, Object> {
    public final int mode;

    public ErrorHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 reports a throwable's message and any other mode takes a Boolean and only logs. Both
     * modes return Unit.INSTANCE.
     */
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch ( mode ) {
            case 0: {
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "throwable");
                ErrorReporter.report(error.getMessage());
                return unit;
            }
            default: {
                Boolean bool = (Boolean) value;
                Timber.d("here");
                return unit;
            }
        }
    }
}
