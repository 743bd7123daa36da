/*
 * init stores the Application in LogGlobals first and then runs MMKV.initialize with it; this must
 * happen before any MMKV store is opened.
 */
package logsetup;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * Prepares the log system: keeps the application and makes sure the MMKV stores it reads are open.
 */
public final class LogInitializer {
    private LogInitializer() {
    }

    public static void init(Application application) {
        LogGlobals.instance.application = application;
        MMKV.initialize(application);
    }
}
