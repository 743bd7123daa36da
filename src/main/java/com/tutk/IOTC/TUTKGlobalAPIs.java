/*
 * Abstract holder for one static native method that takes a string and returns an int.
 */
package com.tutk.IOTC;

public abstract class TUTKGlobalAPIs {
    public static native int TUTK_SDK_Set_License_Key(String str);
}
