package app.ipcamera.connect;

import app.device.channel.CommandMessage;

import app.connect.ConnectResult;

import functions.BinaryFunction;
import functions.UnaryFunction;

import listeners.ResultListener;

import runtime.AsyncCallback;

/**
 * kind sets the type of the first argument: 0 means ConnectResult, any other value means
 * CommandMessage. The second argument is returned unchanged.
 */
public final class ActionHandler implements BinaryFunction {
    public final int kind;
    public final UnaryFunction action;

    public ActionHandler(int kind, ResultListener action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnaryFunction action = this.action;
        switch (i) {
            case 0: {
                ConnectResult result = (ConnectResult) obj;
                AsyncCallback callback = (AsyncCallback) obj2;
                // kind 0 needs a non-null action; a null one throws NullPointerException here.
                action.invoke(result);
                return callback;
            }
            default: {
                CommandMessage message = (CommandMessage) obj;
                AsyncCallback callback = (AsyncCallback) obj2;
                // Other kinds accept a null action and skip the call.
                if (action != null) {
                    action.invoke(message);
                }
                return callback;
            }
        }
    }
}
