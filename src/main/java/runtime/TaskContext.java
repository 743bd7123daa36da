package runtime;

import kotlin.coroutines.CoroutineContext;

/** A Kotlin CoroutineContext as the compiled camera helpers name it. */
public interface TaskContext extends CoroutineContext {
}
