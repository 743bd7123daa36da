package app.liveview;

import L3.n_2;

public final class ConfigHolder {
    public final n_2 config;

    /**
     * The controller argument is not kept; only config is stored.
     */
    public ConfigHolder(BriririoController controller, n_2 config) {
        this.config = config;
    }
}
