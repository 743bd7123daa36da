/*
 * Connects one camera, described by its CameraData, over two channels: a camera session and an RDT
 * session. connectToCamera builds connection objects through createConnection, adds a
 * ControllerHolder to the view model's state reporter, then starts both connects, each with a
 * ConnectCallback whose mode (0 camera, 1 RDT) routes the result. Results come back through those
 * callbacks, which set the connection field and push true into cameraState or rdtState. Equality,
 * hashing and log prefixes all depend on cameraData alone.
 */
package app.liveview;

import android.os.Looper;

import app.firebase.bridge.InsetsConfig;
import app.firebase.bridge.ServiceAdapter;
import camera.CameraData;
import cameraapi.CameraApi;
import client.MessageInfo;
import format.StringFormat;
import app.ipcamera.connect.CameraViewModel;
import app.ipcamera.connect.ClientHolder;
import app.ipcamera.connect.ConfigCache;
import rdt.RdtConnection;
import rdtapi.RdtApi;
import session.CameraConnection;
import session.ConnectRequest;
import state.ConnectStateReporter;

import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class BriririoController {
    /**
     * Null until the mode-0 ConnectCallback gets a non-negative result code and stores the
     * connection it was handed.
     */
    public CameraConnection connection;
    public final CameraData cameraData;
    /**
     * ConnectCallback pushes true here after a successful camera connect; a late subscriber still
     * receives it because BehaviorSubject replays its latest value.
     */
    public final BehaviorSubject<Boolean> cameraState = BehaviorSubject.create();
    /**
     * Same as cameraState, but fed by the mode-1 callback once the RDT connect succeeds.
     */
    public final BehaviorSubject<Boolean> rdtState = BehaviorSubject.create();

    public BriririoController(CameraData iotInfo) {
        this.cameraData = iotInfo;
    }

    public final void connectToCamera() {
        logInfo("connectToCamera called");

        // This first connection is used only to reach the view model whose state reporter gets the
        // observer; the connect below runs on a second connection from another createConnection
        // call.
        CameraConnection connectionInfo = createConnection();

        // register an observer for connection state changes; allowed on the main thread only
        ControllerHolder controllerHolder = new ControllerHolder(this);
        CameraViewModel viewModel = (CameraViewModel) connectionInfo.client.viewModel;
        ConnectStateReporter stateReporter = viewModel.buffer;
        // Comparing thread ids makes the check hold whichever thread the caller is on; a
        // background call throws before any connect is started.
        if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            throw new IllegalStateException("Cannot invoke observe on a background thread");
        }
        List observers = (List) stateReporter.observers;
        if (!observers.contains(controllerHolder)) {
            observers.add(controllerHolder);
        }

        // set up connection info
        CameraConnection connInfo = createConnection();
        // Mode 0 routes the result to the camera branch of ConnectCallback.onResult, which saves
        // connInfo as the controller's connection.
        ConnectRequest connCallback = new ConnectRequest(connInfo, 0, new ConnectCallback(this, 0));
        connInfo.client.launchConnect(connCallback);

        // setup to connect to rdt
        String customId = cameraData.customId;
        // The RDT setup mirrors createConnection but registers RdtApi instead of CameraApi and
        // launches on the MessageInfo itself with mode 1.
        RdtConnection connInfoRdt = new RdtConnection();
        ClientHolder clientHolder = ConfigCache.getInstance().loadEntry(customId, cameraData.entryKey);
        String alias = cameraData.alias;
        MessageInfo messageInfo = new MessageInfo(clientHolder, customId, alias);
        new InsetsConfig(3).target = messageInfo;
        StringFormat.register(new ServiceAdapter(3, messageInfo).createService(RdtApi.class));
        ConnectRequest connRdtCallback = new ConnectRequest(connInfoRdt, 1, new ConnectCallback(this, 1));
        messageInfo.launchConnect(connRdtCallback);
    }

    /**
     * Builds a CameraConnection with state -1 and the camera's id, entry key and options, attaches
     * a MessageInfo made from the cached ClientHolder, and registers a CameraApi service for it.
     * Each call makes new objects, so two calls give two separate connections.
     */
    public final CameraConnection createConnection() {
        String customId = cameraData.customId;

        CameraConnection connectionInfo = new CameraConnection();
        CoroutineScopeKt.MainScope();
        new LinkedBlockingDeque();
        new ArrayList();
        connectionInfo.state = -1;
        connectionInfo.customId = customId;

        connectionInfo.entryKey = cameraData.entryKey;
        connectionInfo.options = cameraData.options;

        ClientHolder clientHolder = ConfigCache.getInstance().loadEntry(customId, connectionInfo.entryKey);
        String alias = cameraData.alias;
        MessageInfo messageInfo = new MessageInfo(clientHolder, customId, alias);
        connectionInfo.client = messageInfo;

        new InsetsConfig(3).target = messageInfo;
        StringFormat.register(new ServiceAdapter(3, messageInfo).createService(CameraApi.class));
        return connectionInfo;
    }

    /**
     * Writes a debug line prefixed with the bracketed customId, so for customId cam1 the first
     * call in connectToCamera logs "[cam1] connectToCamera called".
     */
    public final void logInfo(String str) {
        Timber.Forest logger = Timber.Forest;
        logger.getClass();
        Timber.tag("BriririoController");
        logger.d("[" + this.cameraData.customId + "] " + str);
    }

    /**
     * Same format at error level; the Serializable becomes text through string concatenation, so a
     * String message prints unchanged.
     */
    public final void logError(Serializable serializable) {
        Timber.Forest logger = Timber.Forest;
        logger.getClass();
        Timber.tag("BriririoController");
        logger.e("[" + this.cameraData.customId + "] " + serializable);
    }

    /**
     * Two controllers are equal when their cameraData are equal, which matches hashCode below.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BriririoController)) {
            return false;
        }

        BriririoController whom = (BriririoController) other;
        if (!Intrinsics.areEqual(this.cameraData, whom.cameraData)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        return this.cameraData.hashCode();
    }

    public final String toString() {
        return "BriririoController(cameraData=" + this.cameraData + ")";
    }
}
