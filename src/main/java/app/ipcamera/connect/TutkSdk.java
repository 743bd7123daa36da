/*
 * Brings up the native peer-to-peer stack in three steps: license key, IOTC module and AV module.
 * Each success is recorded in a static flag, so a repeated initialize retries only the steps still
 * missing. initialize reports every failed step and returns true only once all three flags are
 * set. deInitialize tears down AV before IOTC and clears their flags. The static block loads the
 * native libraries when the class is first initialised, before any of these calls run.
 */
package app.ipcamera.connect;

import registry.ModuleRegistry;

import app.config.SdkHolder;

import com.briririo.encrypt.EncryptUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.TUTKGlobalAPIs;

import logging.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public abstract class TutkSdk {
    public static boolean iotcReady = false;
    public static boolean avReady = false;
    /**
     * Stays set once the key is accepted, because deInitialize leaves it untouched.
     */
    public static boolean licenseSet = false;

    /**
     * Each teardown runs only if its flag shows that module came up, so calling this twice, or
     * after a failed init, makes no native call for modules that are not up.
     */
    public static void deInitialize() {
        if (avReady) {
            AVAPIs.INSTANCE.avDeInitialize();
            avReady = false;
            ErrorReporter.log("AVAPIs DeInitialize.");
        }
        if (iotcReady) {
            IOTCAPIs.INSTANCE.IOTC_DeInitialize();
            iotcReady = false;
            ErrorReporter.log("IOTCAPIs DeInitialize.");
        }
    }

    public static boolean initialize() {
        int TUTK_SDK_Set_License_Key;
        // Fast path when all three steps succeeded on earlier calls.
        if (iotcReady && avReady && licenseSet) {
            ErrorReporter.log("Tutk SDK initialize Success");
            return true;
        }
        if (!licenseSet) {
            TUTK_SDK_Set_License_Key = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(EncryptUtil.n_getTTKey(SdkHolder.instance.application));
            // A return of 0 means success. Any other code is reported and leaves licenseSet false,
            // so the next initialize tries the key again.
            if (TUTK_SDK_Set_License_Key != 0) {
                ModuleRegistry.getInstance().reportError(TUTK_SDK_Set_License_Key, 0L, "SDK Set License Key API 失败");
            } else {
                licenseSet = true;
            }
            ErrorReporter.log("TUTK SDK Set License Key, ret: " + TUTK_SDK_Set_License_Key);
        }
        if (!iotcReady) {
            IOTCAPIs iOTCAPIs = IOTCAPIs.INSTANCE;
            // The session limit and alive timeout are applied before IOTC_Initialize2 on every
            // attempt while IOTC is not ready.
            iOTCAPIs.IOTC_Set_Max_Session_Number(20);
            iOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);
            int IOTC_Initialize2 = iOTCAPIs.IOTC_Initialize2(0);
            String IOTC_Get_Version_String = iOTCAPIs.IOTC_Get_Version_String();
            // A negative return is a failure; 0 or above counts as ready.
            if (IOTC_Initialize2 >= 0) {
                iotcReady = true;
            } else {
                ModuleRegistry.getInstance().reportError(IOTC_Initialize2, 0L, "IOTC APIS 初始化失败");
            }
            ErrorReporter.log("IOTCAPIs initialize, ret: " + IOTC_Initialize2 + ", version: " + IOTC_Get_Version_String);
        }
        if (!avReady) {
            // AV setup is tried even when IOTC failed in this same call. For example, IOTC failing
            // while AV succeeds sets only avReady, and the next call retries IOTC alone.
            int avInitialize = AVAPIs.INSTANCE.avInitialize(100);
            if (avInitialize >= 0) {
                avReady = true;
            } else {
                ModuleRegistry.getInstance().reportEvent("AV CREATE", "103", 1, String.valueOf(avInitialize), 0L);
            }
            ErrorReporter.log(Intrinsics.stringPlus("AVAPIs initialize, ret: ", avInitialize));
        }
        // Rechecked after the attempts, so a call that completes the last missing step returns
        // true and reports the init event.
        if (iotcReady && avReady && licenseSet) {
            ErrorReporter.log("Tutk SDK initialize Success");
            ModuleRegistry.getInstance().reportEvent("SDK INIT", "101", 0, "0", 0L);
            return true;
        }
        // Each step still missing is reported on its own. License and IOTC failures both use -92,
        // and AV uses -93.
        if (!licenseSet) {
            ErrorReporter.log("SDK Set License Key failed");
            ModuleRegistry.getInstance().reportFailure(-92, "设置License Key失败");
        }
        if (!iotcReady) {
            ErrorReporter.log("IOTCAPIs initialize failed");
            ModuleRegistry.getInstance().reportFailure(-92, "初始化IOTC模块失败");
        }
        if (!avReady) {
            ErrorReporter.log("AVAPIs initialize failed");
            ModuleRegistry.getInstance().reportFailure(-93, "初始化AVAPIs模块失败");
        }
        ErrorReporter.log("Tutk SDK initialize Fail");
        return false;
    }

    static {
        // Runs once, at class initialisation. A library that cannot be found throws
        // UnsatisfiedLinkError and leaves the class unusable.
        System.loadLibrary("AVAPIs");
        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("RDTAPIs");
        System.loadLibrary("TUTKGlobalAPIs");
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("avfilter");
        System.loadLibrary("ffmpegdecoder");
        System.loadLibrary("faac");
        System.loadLibrary("speexdsp");
    }
}
