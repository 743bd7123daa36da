/*
 * Serializable outcome of a P2P connect attempt: the channel and session ids start at -1, and
 * status stays null until the connector sets it.
 */
package app.connect;

import java.io.Serializable;

public final class ConnectResult implements Serializable {
    public int channelId;
    public int code;
    public Integer status;
    public int sessionId = -1;
    public String message = "";

    public ConnectResult() {
        this.channelId = -1;
    }
}
