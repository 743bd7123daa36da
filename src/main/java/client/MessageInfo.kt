/*
 * Ties one camera entry to a CameraViewModel shared per ClientHolder, and starts its connect on
 * the IO dispatcher after loading the entry and the request into that view model.
 */
package client

import app.ipcamera.connect.CameraViewModel
import app.ipcamera.connect.ClientHolder
import app.ipcamera.connect.connectRetryLoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.CameraConnection
import session.ConnectRequest
import java.util.WeakHashMap

/**
 * The client of one camera entry: its view model (one per ClientHolder, so every MessageInfo of a
 * camera shares the connect state) and the launch of a connect.
 */
class MessageInfo(val holder: ClientHolder, val customId: String, val alias: String?) {
    @JvmField
    val viewModel: CameraViewModel = synchronized(models) {
        // Created once per holder, with the holder's client as its session; later entries for the
        // same holder reuse it unchanged.
        models.getOrPut(holder) { CameraViewModel().apply { session = holder.client } }
    }

    /**
     * Runs the view model's connect retry loop in its scope, off the main thread (the SDK calls
     * block), and hands each reported result to the request's listener with its connection. A
     * camera connection carries the camera's stored password in its options.
     */
    fun launchConnect(request: ConnectRequest) {
        // These fields live in the shared view model, so the last launchConnect for a holder sets
        // them for all its entries; a connection of another type, or null options, leaves an
        // earlier deviceKey in place.
        viewModel.currentId = customId
        viewModel.currentName = alias ?: ""
        (request.connection as? CameraConnection)?.options?.let { viewModel.deviceKey = it }
        viewModel.uid = holder.client.modelCode ?: ""
        viewModel.scope.launch(Dispatchers.IO) {
            viewModel.connectRetryLoop { result -> request.listener.onResult(request.connection, result) }
        }
    }

    private companion object {
        val models = WeakHashMap<ClientHolder, CameraViewModel>()
    }
}
