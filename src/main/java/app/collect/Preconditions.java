/*
 * Static helpers with no shared state: equal treats two nulls as equal and otherwise defers to
 * first.equals, mapName scans two arrays in step using equal, and createProvider builds a new
 * scope on each call.
 */
package app.collect;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Small shared helpers: null-safe equality, a coroutine scope for background work, and name
 * mapping between two parallel tables.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /** A scope on the IO dispatcher whose children fail independently. */
    public static CoroutineScope createProvider() {
        // The SupervisorJob has no parent, so the scope lives until whoever holds it cancels it.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }

    /** The target name at the position of name in sourceNames, or null when it is not there. */
    public static String mapName(String name, String[] sourceNames, String[] targetNames) {
        // A length mismatch throws before any lookup; among duplicate names the first match wins,
        // and a null name matches a null entry.
        if (sourceNames.length != targetNames.length) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < sourceNames.length; i++) {
            if (equal(name, sourceNames[i])) {
                return targetNames[i];
            }
        }
        return null;
    }
}
