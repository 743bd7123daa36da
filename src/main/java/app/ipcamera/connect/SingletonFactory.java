/*
 * Supplies a new object on each call. defaultFactory creates a ConnectManager and nativeFactory a
 * JNINativeDecode. Any kind other than 0 yields a JNINativeDecode, and both shared instances are
 * created when the class loads.
 */
package app.ipcamera.connect;

import com.briririo.p2p.tutk.jni.JNINativeDecode;

import connection.ConnectManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SingletonFactory extends Lambda<Object> implements Function0<Object> {
    public static final SingletonFactory defaultFactory = new SingletonFactory(0);
    public static final SingletonFactory nativeFactory = new SingletonFactory(1);
    public final int kind;

    public SingletonFactory(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ConnectManager();
            default:
                return new JNINativeDecode();
        }
    }
}
