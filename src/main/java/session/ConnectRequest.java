/*
 * Immutable once built: all three fields are final and assigned only in the constructor.
 */
package session;

import listener.ConnectListener;

/** A connect to launch: the connection object handed back, its mode, and who hears the result. */
public final class ConnectRequest {
    /**
     * Typed Object, so whoever receives it must cast.
     */
    public final Object connection;
    public final int mode;
    public final ConnectListener listener;

    public ConnectRequest(Object connection, int mode, ConnectListener listener) {
        this.connection = connection;
        this.mode = mode;
        this.listener = listener;
    }
}
