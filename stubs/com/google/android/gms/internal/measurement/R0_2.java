package com.google.android.gms.internal.measurement;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for static helpers that R8 merged into this Play-services class (the real class is not
 * served under this name).
 */
public final class R0_2 {
    private R0_2() {
    }

    /** Joins a sorted request query with the app secret: the text that is signed. */
    public static String s(String query, String secret) {
        return query.concat(secret);
    }

    /** Outlined toString tail: appends value and suffix to the builder and returns its text. */
    public static String v(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Runs a handler that may be unset: a null handler is skipped. */
    public static void y(Object handler) {
        if (handler != null) {
            ((Function0<?>) handler).invoke();
        }
    }
}
