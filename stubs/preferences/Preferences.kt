// Stand-in for AndroidX DataStore's Preferences and MutablePreferences: the app's copy and freeze code
// (preferences/*Continuation.kt) uses their map constructor, preferencesMap and frozen flag, which the
// served library keeps internal.
package preferences

import java.util.concurrent.atomic.AtomicBoolean

abstract class Preferences {
    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = name
    }

    abstract operator fun <T> get(key: Key<T>): T?
}

// Preferences that can be edited until they are frozen.
class MutablePreferences(val preferencesMap: MutableMap<Preferences.Key<*>, Any>, startFrozen: Boolean) : Preferences() {
    val frozen = AtomicBoolean(startFrozen)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = preferencesMap[key] as T?

    operator fun <T : Any> set(key: Key<T>, value: T) {
        checkNotFrozen()
        // DataStore's MutablePreferences stores a Set value as an unmodifiable copy; this stub
        // stores every value as given.
        preferencesMap[key] = value
    }

    fun remove(key: Key<*>): Any? {
        checkNotFrozen()
        return preferencesMap.remove(key)
    }

    private fun checkNotFrozen() {
        check(!frozen.get()) { "These preferences are frozen and cannot be changed." }
    }
}
