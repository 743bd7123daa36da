/*
 * Tracks one reply to a key event. For kind 2 it reports to an EventCallbackBuilder, which counts
 * the outstanding replies across its callbacks; once every reply is in and none handled the event,
 * the builder's KeyboardHandler receives onUnhandled. Kind 0 instead wraps a label for toString.
 */
package view.keyevent;

import keyboard.KeyboardHandler;

import android.view.KeyEvent;

import keyhandling.EventCallbackBuilder;

public final class KeyEventCallback {
    public boolean handled;
    public int kind;
    public final Object owner;

    public KeyEventCallback(EventCallbackBuilder callbackBuilder, int kind) {
        this(callbackBuilder);
    }

    /**
     * Only valid when owner is an EventCallbackBuilder, and must be called once, since a second
     * call throws. Example: two replies of false take unrepliedCount from 2 to 1 to 0 and trigger
     * onUnhandled, while any true reply suppresses it.
     */
    public final void finishHandling(boolean isHandled) {
        if (this.handled) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        this.handled = true;
        EventCallbackBuilder callbackBuilder = (EventCallbackBuilder) this.owner;
        callbackBuilder.unrepliedCount--;
        callbackBuilder.eventHandled |= isHandled;
        if (callbackBuilder.unrepliedCount == 0 && !callbackBuilder.eventHandled) {
            ((KeyboardHandler) callbackBuilder.manager).onUnhandled((KeyEvent) callbackBuilder.keyEvent);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                String label = (String) this.owner;
                // The extra 7 characters of capacity cover the two braces plus the longest
                // boolean, as in {key}false.
                return new StringBuilder(String.valueOf(label).length() + 7).append("{").append(label).append("}").append(this.handled).toString();
            default:
                return super.toString();
        }
    }

    public KeyEventCallback(Comparable comparable, boolean handled, int kind) {
        this.kind = kind;
        this.owner = comparable;
        this.handled = handled;
    }

    public KeyEventCallback(EventCallbackBuilder callbackBuilder) {
        this.kind = 2;
        this.owner = callbackBuilder;
        this.handled = false;
    }
}
