package app.device.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

/** The stored value of a session under [key], from each state of the session preferences. */
fun DeviceConnectCoroutine(upstream: Flow<Preferences>, host: SessionHost, key: Preferences.Key<String>): Flow<String?> =
    upstream.map { prefs -> prefs[key] }

/** The stored value of a device under [key]; [count] states of the preferences are read at most. */
fun DeviceCommandCoroutine(upstream: Flow<Preferences>, key: Preferences.Key<String>, count: Int): Flow<String?> =
    upstream.take(count).map { prefs -> prefs[key] }
