package storage;

import android.content.Context;

/** Stand-in for firebase-common's heart-beat storage: keeps context and app key. */
public final class PreferenceStore {
    public final Context context;
    public final String key;

    public PreferenceStore(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
