/*
 * Lazily creates one shared instance and forwards key lookups for an Android Context to native
 * methods. The native library is loaded once, in the static initializer. A load failure is printed
 * rather than thrown, so the class still initializes, and the error surfaces when a native method
 * is first called.
 */
package com.briririo.encrypt;

import android.content.Context;

import logging.ErrorReporter;

public class EncryptUtil {
    public static volatile EncryptUtil instance;

    /**
     * Double-checked locking. The volatile field makes the instance created inside the lock
     * visible to threads that skip the synchronized block.
     */
    public static EncryptUtil getInstance() {
        if (instance == null) {
            synchronized (EncryptUtil.class) {
                if (instance == null) {
                    instance = new EncryptUtil();
                }
            }
        }
        return instance;
    }

    static {
        try {
            System.loadLibrary("bosmaencrypt");
            ErrorReporter.debug("loadLibrary bosmaencrypt success");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary(bosmaencrypt) : " + e.getMessage());
        }
    }

    public String getCommonKey(Context context) {
        return n_getCommonKey(context);
    }

    public String getCommonKeyIV(Context context) {
        return n_getCommonKeyIV(context);
    }

    public static native String n_getCommonKey(Context context);

    public static native String n_getCommonKeyIV(Context context);

    public static native String n_getTTKey(Context context);
}
