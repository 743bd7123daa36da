/*
 * Shared state for one key event's dispatch: its manager, the event, the count of pending replies,
 * and whether the event was handled, which starts false.
 */
package keyhandling;

import view.keyevent.KeyEventCallback;

/**
 * Collects the replies of every responder that was offered one key event. Each responder gets one
 * callback from buildCallback(); unrepliedCount starts at the number of responders.
 */
public final class EventCallbackBuilder {
    public final Object manager;
    public final Object keyEvent;
    public int unrepliedCount;
    public boolean eventHandled;

    public EventCallbackBuilder(Object manager, Object keyEvent, int responderCount) {
        this.manager = manager;
        this.keyEvent = keyEvent;
        this.unrepliedCount = responderCount;
    }

    public KeyEventCallback buildCallback() {
        // Every call builds a fresh callback that refers back to this same builder.
        return new KeyEventCallback(this);
    }
}
