package io.flutter.plugin.localization;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the Flutter embedding's LocalizationPlugin (io.flutter.plugin.localization): context
 * is the plugin's context, localeFromString parses a locale string.
 */
public class LocalizationPlugin {
    public final Context context;

    public LocalizationPlugin(Context context) {
        this.context = context;
    }

    public static Locale localeFromString(String localeString) {
        return Locale.forLanguageTag(localeString.replace('_', '-'));
    }
}
