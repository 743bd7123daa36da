// Stand-in for the Flutter embedding's PlatformPlugin system-UI visibility listener: the plugin
// whose channel a visibility change is reported on.
package io.flutter.plugin.platform;

public final class SystemUiChangeListener {
    public final PlatformPlugin plugin;

    public SystemUiChangeListener(PlatformPlugin plugin) {
        this.plugin = plugin;
    }
}
