/*
 * Receives the outcome of a connect started by BriririoController and feeds it back into that
 * controller. Mode 0 handles the camera connect; every other mode is treated as the RDT connect. A
 * negative result code only logs an error and returns, leaving the state subject without a value;
 * success logs and pushes true into cameraState or rdtState. As an ObservableOnSubscribe it is
 * also a one-shot source that emits true and completes.
 */
package app.liveview;

import app.firebase.bridge.InsetsConfig;
import app.firebase.bridge.ServiceAdapter;
import camera.CameraData;
import client.MessageInfo;
import app.connect.ConnectResult;
import format.StringFormat;
import app.ipcamera.connect.ClientHolder;
import app.ipcamera.connect.ConfigCache;
import listener.ConnectListener;
import rdt.RdtConnection;
import session.CameraConnection;
import streamapi.StreamApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ConnectCallback implements ConnectListener, ObservableOnSubscribe<Boolean> {
    public final int mode;
    public final BriririoController controller;

    public ConnectCallback(BriririoController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onResult(Object serviceInterface, ConnectResult info) {
        switch (this.mode) {
            case 0:
                CameraConnection connInfo = (CameraConnection) serviceInterface;
                if (info.code < 0) {
                    controller.logError("connectToCamera - launchConnect error - " + info.message);
                    return;
                }

                controller.logInfo("connectToCamera - launchConnect success - " + info.message);
                // Stored before cameraState emits, so subscribers reacting to true can already
                // read controller.connection.
                controller.connection = connInfo;
                CameraData cameraData = controller.cameraData;
                String customId = cameraData.customId;
                ClientHolder clientHolder = ConfigCache.getInstance().loadEntry(customId, cameraData.entryKey);
                MessageInfo messageInfo = new MessageInfo(clientHolder, customId, cameraData.alias);
                new InsetsConfig(3).target = messageInfo;
                // A StreamApi service is registered only after a camera connect succeeds, using a
                // fresh MessageInfo for the same camera.
                StringFormat.register(new ServiceAdapter(3, messageInfo).createService(StreamApi.class));
                controller.cameraState.onNext(true);
                break;
            default:
                // Casts the result object to RdtConnection, so any non-zero mode must receive that
                // type.
                RdtConnection connInfoRdt = (RdtConnection) serviceInterface;
                if (info.code < 0) {
                    controller.logError("connectToRdtBusiness - launchConnect error - " + info.message);
                    return;
                }

                controller.logInfo("connectToRdtBussiness - launchConnect success - " + info.message);
                controller.rdtState.onNext(true);
                break;
        }
    }

    /** Any other mode is the render path's answer: the path is built once this is subscribed. */
    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        emitter.onNext(true);
        emitter.onComplete();
    }
}
