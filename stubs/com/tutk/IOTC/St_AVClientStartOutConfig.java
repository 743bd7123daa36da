package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's AV client start output struct (filled by avClientStartEx). */
public class St_AVClientStartOutConfig {
    public int server_type;
    public int resend;
    public int two_way_streaming;
    public int sync_recv_data;
    public int security_mode;

    @Override
    public String toString() {
        return "St_AVClientStartOutConfig{server_type=" + server_type + ", resend=" + resend + ", two_way_streaming=" + two_way_streaming
                + ", sync_recv_data=" + sync_recv_data + ", security_mode=" + security_mode + "}";
    }
}
