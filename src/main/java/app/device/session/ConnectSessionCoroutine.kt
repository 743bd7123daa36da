/*
 * Reads one value for the string key named by sessionName: the session data store's flow, passed
 * through DeviceConnectCoroutine with host and the key, is awaited for its first value, which is
 * stored in callback.element for the caller.
 */
package app.device.session

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.stringPreferencesKey

internal class ConnectSessionCoroutine(
    private val sessionName: String,
    private val host: SessionHost,
    private val callback: Ref.ObjectRef<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val key = stringPreferencesKey(sessionName)
        val flow = DeviceConnectCoroutine(
            SessionDataStore.get(host.context).data,
            host,
            key
        )
        callback.element = flow.first()
    }
}
