package functions;

import kotlin.jvm.functions.Function0;

/** A Kotlin () -> Any? as the compiled camera helpers name it. */
public interface SchedulerSource extends Function0<Object> {
}
