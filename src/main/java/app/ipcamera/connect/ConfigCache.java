/*
 * Keeps one ClientHolder per uid in a process-wide cache and creates a holder the first time its
 * uid is asked for. loadEntry records the uid and mode and blanks token, region and alias.
 * getEntry returns the stored holder or builds one from those recorded fields. putEntry decides
 * whether the new controller receives the alias and mode or empty strings.
 */
package app.ipcamera.connect;

import android.text.TextUtils;

import app.config.SdkHolder;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigCache {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile ConfigCache instance = null;
    public String alias;
    public String mode;
    public final Map entries = Collections.synchronizedMap(new HashMap());
    public String region;
    public String token;
    public String uid;

    // Alias and mode are kept for modes 011001/011002, or for 010901/011101/011102 when token or region is set.
    public final void putEntry(String uid, String token, String region, String alias, String mode) {
        // Any other combination gets an empty alias and mode, and an existing entry for the uid is
        // replaced. For example, mode 010901 with empty token and region yields a controller built
        // with empty alias and mode.
        this.entries.put(uid, ((TextUtils.isEmpty(token) && TextUtils.isEmpty(region)) || (!Intrinsics.areEqual("010901", mode) && !Intrinsics.areEqual("011101", mode) && !Intrinsics.areEqual("011102", mode))) && !Intrinsics.areEqual("011001", mode) && !Intrinsics.areEqual("011002", mode) ? new ClientHolder(SdkHolder.instance.application, "", "") : new ClientHolder(SdkHolder.instance.application, alias, mode));
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * A holder created here always gets an empty alias, because alias is blanked just before. An
     * existing holder for the uid is returned as it is, even if it was built under a different
     * mode.
     */
    public final synchronized ClientHolder loadEntry(String uid, String mode) {
        this.uid = uid;
        this.token = "";
        this.region = "";
        this.alias = "";
        this.mode = mode;
        if (!this.entries.containsKey(uid)) {
            putEntry(uid, "", "", "", mode);
        }
        return (ClientHolder) this.entries.get(uid);
    }

    public final synchronized ClientHolder getEntry(String key) {
        if (!this.entries.containsKey(key)) {
            // A miss rebuilds from the fields last set by loadEntry and stores the result under
            // the key asked for.
            putEntry(key, this.token, this.region, this.alias, this.mode);
        }
        return (ClientHolder) this.entries.get(key);
    }
}
