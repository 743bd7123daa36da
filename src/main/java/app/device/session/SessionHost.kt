/*
 * A host carries only its context, which picks the shared session store.
 */
package app.device.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

/** Owner of the session preferences of one context. */
class SessionHost(val context: Context) {
    companion object {
        /**
         * Stores a batch of (name, value) pairs in the session store, each value as text under its
         * name, and answers the stored preferences.
         */
        @JvmStatic
        suspend fun processItems(host: SessionHost, items: MutableList<Any?>): Any? =
            SessionDataStore.get(host.context).edit { prefs ->
                for (item in items) {
                    // Items that are not Pairs are skipped. Both halves go through toString, so
                    // Pair("id", 42) stores "42" under "id" and a null second half stores "null".
                    if (item is Pair<*, *>) prefs[stringPreferencesKey(item.first.toString())] = item.second.toString()
                }
            }
    }
}
