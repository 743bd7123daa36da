/*
 * A single callback for key events left unhandled by every responder.
 */
package keyboard;

import android.view.KeyEvent;

/**
 * Receives a key event that no responder handled.
 */
public interface KeyboardHandler {
    void onUnhandled(KeyEvent keyEvent);
}
