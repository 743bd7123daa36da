package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's AV client start input struct (avClientStartEx). */
public class St_AVClientStartInConfig {
    public int iotc_session_id = -1;
    public int timeout_sec;
    public String account_or_identity;
    public String password_or_token;
    public int security_mode;
}
