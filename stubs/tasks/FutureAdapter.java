package tasks;

import futures.ResultFuture;
import kotlin.Unit;
import kotlinx.coroutines.Deferred;

/** Stand-in for kotlinx-coroutines-guava's asListenableFuture: a future completed with the deferred's outcome. */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    @SuppressWarnings("unchecked")
    public static ResultFuture toFuture(Deferred deferred) {
        ResultFuture future = new ResultFuture();
        deferred.invokeOnCompletion(cause -> {
            if (cause == null) {
                future.complete(deferred.getCompleted());
            } else {
                future.completeExceptionally(cause);
            }
            return Unit.INSTANCE;
        });
        return future;
    }
}
