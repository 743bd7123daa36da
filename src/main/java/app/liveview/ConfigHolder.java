/*
 * Keeps an ObservableEmitter in a final field; the controller argument is not stored.
 */
package app.liveview;

import io.reactivex.ObservableEmitter;

public final class ConfigHolder {
    public final ObservableEmitter config;

    public ConfigHolder(BriririoController controller, ObservableEmitter config) {
        this.config = config;
    }
}
