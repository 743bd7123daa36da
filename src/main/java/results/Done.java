package results;

import kotlin.Unit;

/** Kotlin's Unit as the compiled camera helpers name it. */
public final class Done {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private Done() {
    }
}
