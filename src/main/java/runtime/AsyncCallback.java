package runtime;

import kotlin.coroutines.Continuation;

/** A Kotlin Continuation as the compiled camera helpers name it; resumeWith goes to their resume. */
public interface AsyncCallback extends Continuation<Object> {
    void resume(Object result);

    @Override
    default void resumeWith(Object result) {
        resume(result);
    }
}
