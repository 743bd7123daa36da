package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's connect input struct (IOTC_Connect_ByUIDEx); the app sets none of its fields. */
public class St_IOTCConnectInput {
}
