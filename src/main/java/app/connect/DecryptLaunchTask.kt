package app.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DecryptLaunchTask(
    private val encryptedPwd: String,
    private val connector: P2pConnector,
    private val deviceId: String,
    private val sessionTag: String,
    private val account: String,
    private val token: String,
) {
    /**
     * Runs decryption and connect on Dispatchers.IO; the caller suspends until the result is back.
     */
    suspend fun run(): Any? = withContext(Dispatchers.IO) {
        DecryptPwdTask(encryptedPwd, connector, deviceId, sessionTag, account, token).run()
    }
}
