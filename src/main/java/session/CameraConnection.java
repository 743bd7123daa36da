/*
 * Mutable record of public fields with no logic or checks; its users keep them consistent.
 */
package session;

import client.MessageInfo;

/** One connection to a camera: its state, identity, connect options and client. */
public final class CameraConnection {
    public int state;
    public String customId;
    public String entryKey;
    public String options;
    public MessageInfo client;
}
