/*
 * Returns what SessionHost.processItems gives for the host and its item list.
 */
package app.device.session

import kotlinx.coroutines.CoroutineScope

internal class BatchCoroutine(
    private val host: SessionHost,
    private val items: MutableList<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return SessionHost.processItems(host, items)
    }
}
