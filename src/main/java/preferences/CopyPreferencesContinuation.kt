package preferences

import java.util.Collections
import java.util.LinkedHashMap

// Copies the preferences into new unfrozen mutable preferences, lets [block] edit the copy and returns it.
internal suspend fun copyPreferences(scope: Preferences, block: suspend (MutablePreferences) -> Unit): MutablePreferences {
    val map = Collections.unmodifiableMap((scope as MutablePreferences).preferencesMap)
    // Edits in [block] change only this LinkedHashMap copy, which keeps the source order, never
    // the source map.
    val copy = LinkedHashMap(map)
    val acc = MutablePreferences(copy, false)
    block(acc)
    return acc
}
