/*
 * Returns the first locale of a LocaleList, checking for emptiness first so an empty list yields
 * null.
 */
package compat;

import android.os.LocaleList;

import java.util.Locale;

/** Locale list helpers. */
public final class LocaleCompat {
    private LocaleCompat() {
    }

    /** The first locale of the list, or null when it is empty. */
    public static Locale getFirst(LocaleList locales) {
        return locales.isEmpty() ? null : locales.get(0);
    }
}
