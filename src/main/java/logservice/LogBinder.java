package logservice;

import android.os.Binder;

/**
 * The binder LogInspectionService hands to clients that bind to it.
 */
public final class LogBinder extends Binder {
}
