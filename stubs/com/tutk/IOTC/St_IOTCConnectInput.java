package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's connect input struct (IOTC_Connect_ByUIDEx). */
public class St_IOTCConnectInput {
    public int authenticationType;
    public String authKey;
    public int timeout;

    @Override
    public String toString() {
        return "St_IOTCConnectInput{authenticationType=" + authenticationType + ", authKey=" + authKey + ", timeout=" + timeout + "}";
    }
}
