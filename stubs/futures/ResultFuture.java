package futures;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Guava's ListenableFuture: completed by the coroutine it adapts. */
public class ResultFuture<T> extends CompletableFuture<T> {
}
