/*
 * Checks that HeadersBuilder removes names without regard to case, keeps the remaining headers in
 * insertion order and looks them up ignoring case. Tabs are allowed in values, while a space in a
 * name or a non-ASCII character in a value is rejected.
 */
package net.selrelio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HeadersBuilderTest {

    @Test
    fun addRemoveAllAndBuild() {
        val builder = HeadersBuilder()
        builder.add("Token", "  abc  ")
        builder.add("lang", "en_US")
        builder.add("TOKEN", "def")
        builder.removeAll("token")
        builder.add("Accept", "a\tb")
        val headers = builder.build()
        assertEquals(listOf("lang", "Accept"), (0 until headers.size).map { headers.name(it) })
        assertEquals("en_US", headers["LANG"])
        assertEquals("a\tb", headers["accept"])
        assertThrows(IllegalArgumentException::class.java) { builder.add("bad name", "x") }
        assertThrows(IllegalArgumentException::class.java) { builder.add("x", "caf\u00e9") }
    }
}
