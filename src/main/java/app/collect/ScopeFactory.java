/*
 * Builds a new scope on every call; its SupervisorJob has no parent, so a failing child leaves its
 * siblings running, and Main.immediate runs resumed work at once when already on the main thread.
 */
package app.collect;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** Coroutine scopes for the app's owners of work. */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    /** A view model's scope: a supervisor job on the main thread (work that blocks picks its own dispatcher). */
    public static CoroutineScope createDefault() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
    }
}
