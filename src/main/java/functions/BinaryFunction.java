package functions;

import kotlin.jvm.functions.Function2;

/** A Kotlin (Any?, Any?) -> Any? (a suspend (T) -> Unit once compiled) as the compiled camera helpers name it. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
