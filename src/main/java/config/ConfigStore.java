/*
 * Chains log stores. save always passes down to the innermost store, the one with no delegate, so
 * only that store's events list ever grows.
 */
package config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import logmodel.LogEvent;

/** The log store that a StoreHolder builds; it wraps the store it hands writes on to, if any. */
public class ConfigStore {
    public final ConfigStore delegate;

    public ConfigStore() {
        this(null);
    }

    public ConfigStore(ConfigStore delegate) {
        this.delegate = delegate;
    }

    // Log events kept by the innermost store.
    public final List<LogEvent> events = new ArrayList<>();

    /** Saves the event when subscribed, in the wrapped store if there is one; emits the event. */
    public Observable<LogEvent> save(LogEvent event) {
        if (this.delegate != null) {
            return this.delegate.save(event);
        }
        // fromCallable defers the add, so nothing is stored until the Observable is subscribed,
        // and each subscription adds the event once more.
        return Observable.fromCallable(() -> {
            synchronized (this.events) {
                this.events.add(event);
            }
            return event;
        });
    }
}
