package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's AV client start input struct (avClientStartEx). */
public class St_AVClientStartInConfig {
    public int iotc_session_id = -1;
    public int iotc_channel_id;
    public int timeout_sec;
    public String account_or_identity;
    public String password_or_token;
    public int resend;
    public int security_mode;
    public int auth_type;

    @Override
    public String toString() {
        return "St_AVClientStartInConfig{iotc_session_id=" + iotc_session_id + ", iotc_channel_id=" + iotc_channel_id + ", timeout_sec=" + timeout_sec
                + ", account_or_identity=" + account_or_identity + ", resend=" + resend + ", security_mode=" + security_mode + ", auth_type=" + auth_type + "}";
    }
}
