// Stand-in for the Flutter embedding's PlatformView interface (io.flutter.plugin.platform.PlatformView):
// a view the host shows, and its release.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
