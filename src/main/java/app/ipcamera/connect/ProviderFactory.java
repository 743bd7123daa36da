/*
 * Builds one part for its owning controller, chosen by the index fixed at construction, and makes
 * a new object on every call. Indices 0 and 2 return modules built without arguments. Index 1
 * returns a frame receiver over the application and the native decoder. Indices 3 and 4 return
 * modules that take the event dispatcher, the decoder and the application. Any other index returns
 * a new EventDispatcher. Each branch reads the owner's decoder, and most also read its event
 * channel, so these must be obtainable from the owner when invoke runs.
 */
package app.ipcamera.connect;

import android.app.Application;

import com.briririo.p2p.tutk.jni.JNINativeDecode;

import app.decoder.FrameReceiver;

import events.EventDispatcher;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import modules.BaseModule;
import modules.DecodingModule;
import modules.MediaModule;
import modules.StubModule;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderFactory extends Lambda implements Function0 {
    public final int index;
    public final IpCameraController owner;

    public ProviderFactory(IpCameraController ipCameraController, int i) {
        super(0);
        this.index = i;
        this.owner = ipCameraController;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        IpCameraController ipCameraController = this.owner;
        switch (i) {
            case 0: {
                EventDispatcher dispatcher = (EventDispatcher) ipCameraController.eventChannel.getValue();
                JNINativeDecode decode = (JNINativeDecode) ipCameraController.nativeDecoder.getValue();
                return new BaseModule();
            }
            case 1: {
                Application application = ipCameraController.application;
                // An unset application raises the standard uninitialized-property exception. The
                // throw null after it is never reached, because that call always throws.
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                // The decoder is read only after the application check passes, so a missing
                // application fails before the decoder is touched.
                JNINativeDecode decode = (JNINativeDecode) ipCameraController.nativeDecoder.getValue();
                return new FrameReceiver(application, decode);
            }
            case 2: {
                EventDispatcher dispatcher = (EventDispatcher) ipCameraController.eventChannel.getValue();
                JNINativeDecode decode = (JNINativeDecode) ipCameraController.nativeDecoder.getValue();
                return new StubModule();
            }
            case 3: {
                EventDispatcher dispatcher = (EventDispatcher) ipCameraController.eventChannel.getValue();
                JNINativeDecode decode = (JNINativeDecode) ipCameraController.nativeDecoder.getValue();
                Application application = ipCameraController.application;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                return new DecodingModule(dispatcher, decode, application);
            }
            case 4: {
                EventDispatcher dispatcher = (EventDispatcher) ipCameraController.eventChannel.getValue();
                JNINativeDecode decode = (JNINativeDecode) ipCameraController.nativeDecoder.getValue();
                Application application = ipCameraController.application;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                return new MediaModule(dispatcher, decode, application);
            }
            default: {
                // The decoder is fetched through the static accessor before the dispatcher is
                // built, and its result is not kept.
                IpCameraController.getNativeDecoder(ipCameraController);
                return new EventDispatcher();
            }
        }
    }
}
