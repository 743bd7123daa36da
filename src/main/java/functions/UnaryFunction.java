package functions;

import kotlin.jvm.functions.Function1;

/** A Kotlin (Any?) -> Any? as the compiled camera helpers name it. */
public interface UnaryFunction extends Function1<Object, Object> {
}
