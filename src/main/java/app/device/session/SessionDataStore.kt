/*
 * Gives every caller the same Preferences DataStore, built on first use.
 */
package app.device.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** The app's one session preference store (a DataStore file under the app's files folder). */
object SessionDataStore {
    @Volatile
    private var store: DataStore<Preferences>? = null

    @JvmStatic
    fun get(context: Context): DataStore<Preferences> =
        store ?: synchronized(this) {
            store ?: PreferenceDataStoreFactory.create(produceFile = {
                File(context.applicationContext.filesDir, "datastore/session.preferences_pb")
            }).also { store = it }
        }
}
