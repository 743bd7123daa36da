/*
 * Reads one value for the string key named by deviceName: the session data store's flow, wrapped
 * by DeviceCommandCoroutine with the key and 1, is awaited for its first value, which lands in
 * callback.element; an empty flow makes first() throw.
 */
package app.device.session

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.stringPreferencesKey

internal class NamedSessionCoroutine(
    private val deviceName: String,
    private val host: SessionHost,
    private val callback: Ref.ObjectRef<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val key = stringPreferencesKey(deviceName)
        val flow = DeviceCommandCoroutine(
            SessionDataStore.get(host.context).data,
            key,
            1
        )
        callback.element = flow.first()
    }
}
