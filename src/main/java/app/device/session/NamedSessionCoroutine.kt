package app.device.session

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import preferences.d
import preferences.e_2

internal class NamedSessionCoroutine(
    private val deviceName: String,
    private val host: SessionHost,
    private val callback: Ref.ObjectRef<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val key = e_2(deviceName)
        val flow = DeviceCommandCoroutine(
            (SessionDataStore.get(host.context) as d).a.b(),
            key,
            1
        )
        // The result goes back through the shared reference rather than a return value, and only
        // the first emission is kept.
        callback.element = flow.first()
    }
}
