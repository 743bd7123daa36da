/*
 * copyPreferences must apply its block to a copy, leaving the source's values unchanged and the
 * copy unfrozen. markEdited must run its block while the preferences are still unfrozen and freeze
 * the returned preferences afterwards. A block that returns a Preferences other than a
 * MutablePreferences ends in ClassCastException.
 */
package preferences

import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PreferencesTest {
    private val a = Preferences.Key<Int>("a")
    private val b = Preferences.Key<String>("b")

    @Test
    fun copyIsEditedSourceIsNotAndMarkEditedFreezesAfterTheBlock() = runTest {
        val source = MutablePreferences(linkedMapOf<Preferences.Key<*>, Any>(a to 1, b to "x"), true)
        val copy = copyPreferences(source) { it[a] = 2; it.remove(b) }
        assertEquals(1, source[a])
        assertEquals(2, copy[a])
        assertFalse(copy.frozen.get())
        var frozenInBlock = true
        val edited = markEdited(copy) { frozenInBlock = (it as MutablePreferences).frozen.get(); it }
        assertFalse(frozenInBlock)
        assertTrue((edited as MutablePreferences).frozen.get())
        assertTrue(runCatching { markEdited(copy) { object : Preferences() { override fun <T> get(key: Key<T>): T? = null } } }.exceptionOrNull() is ClassCastException)
    }
}
