/*
 * One callback per connect outcome, given the request's connection object alongside the result.
 */
package listener;

import app.connect.ConnectResult;

/** Hears the outcome of a launched connect, with the connection object the request carried. */
public interface ConnectListener {
    void onResult(Object connection, ConnectResult result);
}
