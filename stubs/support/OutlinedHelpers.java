package support;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for static helpers that R8 merged into a Play-services measurement class (obfuscated in
 * the real library, which does not serve it under a usable name).
 */
public final class OutlinedHelpers {
    private OutlinedHelpers() {
    }

    /** Joins a sorted request query with the app secret: the text that is signed. */
    public static String joinQueryAndSecret(String query, String secret) {
        return query.concat(secret);
    }

    /** Outlined toString tail: appends value and suffix to the builder and returns its text. */
    public static String appendAndToString(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Runs a handler that may be unset: a null handler is skipped. */
    public static void invokeIfSet(Object handler) {
        if (handler != null) {
            ((Function0<?>) handler).invoke();
        }
    }
}
