package app.connect

import B4.H_2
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
     * Runs decryption and connect on H_2.b; the caller suspends until the result is back.
     */
    suspend fun run(): Any? = withContext(H_2.b) {
        DecryptPwdTask(encryptedPwd, connector, deviceId, sessionTag, account, token).run()
    }
}
