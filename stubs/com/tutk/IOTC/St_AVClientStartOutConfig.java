package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's AV client start output struct (filled by avClientStartEx). */
public class St_AVClientStartOutConfig {
    public int server_type;
    public int resend;
    public int security_mode;

    @Override
    public String toString() {
        return "St_AVClientStartOutConfig{server_type=" + server_type + ", resend=" + resend + ", security_mode=" + security_mode + "}";
    }
}
