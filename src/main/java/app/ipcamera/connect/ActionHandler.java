/*
 * Adapts a one-argument action into a two-argument function whose second argument is a
 * Continuation. The action receives the first argument, and the continuation is returned
 * unchanged. The kind field decides how the first argument is cast and whether a null action is
 * tolerated.
 */
package app.ipcamera.connect;

import app.device.channel.CommandMessage;

import app.connect.ConnectResult;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public final class ActionHandler implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function1 action;

    public ActionHandler(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Function1 action = this.action;
        // Kind 0 casts to ConnectResult and calls the action with no null check. Every other kind
        // casts to CommandMessage and skips a null action.
        switch (i) {
            case 0: {
                ConnectResult result = (ConnectResult) obj;
                Continuation callback = (Continuation) obj2;
                action.invoke(result);
                return callback;
            }
            default: {
                CommandMessage message = (CommandMessage) obj;
                Continuation callback = (Continuation) obj2;
                if (action != null) {
                    action.invoke(message);
                }
                return callback;
            }
        }
    }
}
