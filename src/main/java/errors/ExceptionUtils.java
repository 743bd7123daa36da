package errors;

import kotlin.ResultKt;

/** Kotlin's Result.throwOnFailure for a boxed result value. */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
