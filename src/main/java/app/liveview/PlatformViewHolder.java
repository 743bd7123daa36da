package app.liveview;

import io.flutter.plugin.platform.g_2;

public final class PlatformViewHolder implements g_2 {
    /**
     * The constructor does not set this field, so it is null until assigned.
     */
    public LiveViewFrame controller;

    public PlatformViewHolder() {
    }

    @Override
    public android.view.View getView() {
        return controller;
    }

    @Override
    public void dispose() {
        controller = null;
    }
}
