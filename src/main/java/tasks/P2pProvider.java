package tasks;

import kotlinx.coroutines.CoroutineScope;

/** A kotlinx CoroutineScope as the compiled camera helpers name it. */
public interface P2pProvider extends CoroutineScope {
}
