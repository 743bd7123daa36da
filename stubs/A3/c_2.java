package A3;

import android.content.Context;

import java.util.Locale;

/** Stand-in for the Flutter embedding's LocalizationPlugin (obfuscated): b = context, a parses a locale string. */
public class c_2 {
    public final Context b;

    public c_2(Context context) {
        this.b = context;
    }

    public static Locale a(String locale) {
        return Locale.forLanguageTag(locale.replace('_', '-'));
    }
}
