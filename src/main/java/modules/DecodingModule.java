/*
 * Holds the event dispatcher, native decoder and Application it was built with. All three are
 * final, and the constructor neither checks nor copies them.
 */
package modules;

import android.app.Application;

import com.briririo.p2p.tutk.jni.JNINativeDecode;

import events.EventDispatcher;

/** A camera module over the controller's event dispatcher and native decoder, built by ProviderFactory. */
public final class DecodingModule {
    public final EventDispatcher dispatcher;
    public final JNINativeDecode decoder;
    public final Application application;

    public DecodingModule(EventDispatcher dispatcher, JNINativeDecode decoder, Application application) {
        this.dispatcher = dispatcher;
        this.decoder = decoder;
        this.application = application;
    }
}
