// Stand-in for the Flutter embedding's MethodChannel: invokeMethod hands each call to the channel's
// BinaryMessenger (the Dart side), and calls from Dart go to the handler set here.
package io.flutter.plugin.common;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public MethodCallHandler handler;

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // This stub only stores the handler, whereas Flutter's setMethodCallHandler registers it
        // with the messenger so that calls from Dart reach it.
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        this.messenger.send(this.name, new MethodCall(method, arguments), callback);
    }
}
