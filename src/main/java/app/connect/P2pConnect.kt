package app.connect

/**
 * The retry loop's connect: [rp] is the stored (encrypted) password of the camera [did]; it is
 * decrypted and the connect runs under the connector's stateLock. [uid] goes on as the account,
 * which the connect takes as the model.
 */
suspend fun P2pConnector.connect(did: String, rp: String, uid: String): ConnectResult =
    DecryptLaunchTask(rp, this, did, uid, uid, "").run() as ConnectResult

/** The connect DecryptPwdTask runs: sessionTag and token are the model and firmware version. */
fun P2pConnector.connect(deviceId: String, password: String, sessionTag: String, token: String): ConnectResult =
    P2pConnector.connect(this, deviceId, password, sessionTag, token)
