/*
 * Exposes a LiveViewFrame as a Flutter platform view; after dispose, getView returns null until
 * controller is set again.
 */
package app.liveview;

import io.flutter.plugin.platform.PlatformView;

public final class PlatformViewHolder implements PlatformView {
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
