/*
 * Collects header name/value pairs in one flat list and turns them into an OkHttp Headers object.
 * Each name sits at an even index, with its value right after it. add checks the name and value
 * first, while addLenient appends without checks and trims the value.
 */
package net.selrelio

import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import util.Preconditions

class HeadersBuilder {
    val namesAndValues = ArrayList<String>(20)
    fun add(name: String, value: String) {
        Preconditions.checkName(name)
        Preconditions.checkValue(value, name)
        addLenient(name, value)
    }

    internal fun addLenient(name: String, value: String) {
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    fun build(): Headers = headersOf(*namesAndValues.toTypedArray())

    internal fun removeAll(name: String) {
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                namesAndValues.removeAt(i) // name
                namesAndValues.removeAt(i) // value
                // Moving i back two keeps it on the same index after a pair is removed, so the
                // pair that shifts down is checked next.
                i -= 2
            }
            i += 2
        }
    }

}
