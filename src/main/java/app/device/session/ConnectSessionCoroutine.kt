package app.device.session

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import v1.a_2
import preferences.d

internal class ConnectSessionCoroutine(
    private val sessionName: String,
    private val host: SessionHost,
    private val callback: Ref.ObjectRef<Any?>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val key = a_2.o(sessionName)
        val flow = DeviceConnectCoroutine(
            (SessionDataStore.get(host.context) as d).a.b(),
            host,
            key
        )
        // Only the first value the flow emits is stored, because collection stops after it. Later
        // emissions are never seen.
        callback.element = flow.first()
    }
}
