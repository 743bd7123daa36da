package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Stand-in for the TUTK SDK's session info struct (filled by IOTC_Session_Check). */
public class St_SInfo {
    public byte[] UID = new byte[21];
    public byte[] RemoteIP = new byte[17];

    /**
     * Unlike the SDK, where IOTC_Session_Check reports the peer's address, fill always writes a
     * fixed loopback RemoteIP.
     */
    void fill(String uid) {
        byte[] id = uid.getBytes(StandardCharsets.US_ASCII);
        if (UID == null) {
            UID = new byte[21];
        }
        Arrays.fill(UID, (byte) 0);
        System.arraycopy(id, 0, UID, 0, Math.min(id.length, UID.length - 1));
        byte[] ip = "127.0.0.1".getBytes(StandardCharsets.US_ASCII);
        if (RemoteIP == null) {
            RemoteIP = new byte[17];
        }
        System.arraycopy(ip, 0, RemoteIP, 0, ip.length);
    }
}
