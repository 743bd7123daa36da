package app.liveview;

import app.errors.j_2;
import k4.f_2;
import r4.l_2;
import reporting.ErrorReporter;

public final class ErrorHandler implements l_2 {
    public final int mode;

    public ErrorHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 reports a throwable's message and any other mode takes a Boolean and only logs. Both
     * modes return j_2.a.
     */
    public final Object k(Object obj) {
        j_2 unit = j_2.a;
        switch ( mode ) {
            case 0: {
                Throwable error = (Throwable) obj;
                f_2.j(error, "throwable");
                ErrorReporter.report(error.getMessage());
                return unit;
            }
            default: {
                Boolean bool = (Boolean) obj;
                e5.d.a.a("here");
                return unit;
            }
        }
    }
}
