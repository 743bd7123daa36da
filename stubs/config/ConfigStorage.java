package config;

import android.content.Context;

import events.EventPublisher;

/** Stand-in for firebase-common's DataCollectionConfigStorage: keeps context, app key and publisher. */
public final class ConfigStorage {
    public final Context context;
    public final String key;
    public final EventPublisher publisher;

    public ConfigStorage(Context context, String key, EventPublisher publisher) {
        this.context = context;
        this.key = key;
        this.publisher = publisher;
    }
}
