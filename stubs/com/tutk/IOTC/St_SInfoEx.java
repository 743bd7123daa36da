package com.tutk.IOTC;

/** Stand-in for the TUTK SDK's extended session info struct (filled by IOTC_Session_Check_Ex). */
public class St_SInfoEx extends St_SInfo {
}
