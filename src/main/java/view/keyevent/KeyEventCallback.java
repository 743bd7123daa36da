package view.keyevent;

import keyboard.KeyboardHandler;

import android.view.KeyEvent;

import keyhandling.EventCallbackBuilder;

/**
 * What the fields mean depends on kind. Kind 2 tracks one reply to an EventCallbackBuilder, and
 * kind 0 is a labelled flag that toString prints.
 */
public final class KeyEventCallback {
    public boolean handled;
    public int kind;
    public final Object owner;

    public KeyEventCallback(EventCallbackBuilder callbackBuilder, int i) {
        this(callbackBuilder);
    }

    /**
     * A second call throws. The builder calls onUnhandled only when its unreplied count reaches
     * zero and no reply passed true.
     */
    public final void finishHandling(boolean z) {
        if (this.handled) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        this.handled = true;
        Object obj = this.owner;
        EventCallbackBuilder callbackBuilder = (EventCallbackBuilder) obj;
        callbackBuilder.unrepliedCount--;
        callbackBuilder.eventHandled |= z;
        if (((EventCallbackBuilder) obj).unrepliedCount == 0 && !((EventCallbackBuilder) obj).eventHandled) {
            ((KeyboardHandler) ((EventCallbackBuilder) obj).manager).onUnhandled((KeyEvent) ((EventCallbackBuilder) obj).keyEvent);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                String str = (String) this.owner;
                boolean z = this.handled;
                return new StringBuilder(String.valueOf(str).length() + 7).append("{").append(str).append("}").append(z).toString();
            default:
                return super.toString();
        }
    }

    public KeyEventCallback(Comparable comparable, boolean z, int i) {
        this.kind = i;
        this.owner = comparable;
        this.handled = z;
    }

    public KeyEventCallback(EventCallbackBuilder callbackBuilder) {
        this.kind = 2;
        this.owner = callbackBuilder;
        this.handled = false;
    }
}
