/*
 * Decrypts a password with a shared AES key and IV that EncryptUtil provides for the application,
 * then connects the connector with the result. run first tries decryptPwd. If that throws or
 * returns null, the encrypted string is used as given. The connect call runs while holding the
 * connector's stateLock, so it never overlaps other code holding that lock.
 */
package app.connect

import app.config.SdkHolder
import com.briririo.encrypt.EncryptUtil
import kotlinx.coroutines.sync.withLock
import logging.ErrorReporter
import util.Preconditions
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class DecryptPwdTask(
    private val encryptedPwd: String,
    private val connector: P2pConnector,
    private val deviceId: String,
    private val sessionTag: String,
    private val account: String,
    private val token: String,
) {

    suspend fun run(): Any? {
        ErrorReporter.info("Try to connect")
        val decryptedPwd: String? = try {
            decryptPwd(
                encryptedPwd,
                EncryptUtil.getInstance().getCommonKey(SdkHolder.instance.application),
                EncryptUtil.getInstance().getCommonKeyIV(SdkHolder.instance.application)
            )
        } catch (e: Exception) {
            encryptedPwd
        }

        // withLock suspends until the stateLock mutex is free, so concurrent tasks on the same
        // connector connect one at a time.
        return connector.stateLock.withLock {
            connector.connect(
                deviceId = deviceId,
                password = decryptedPwd?:encryptedPwd,
                sessionTag = sessionTag,
                token = token
            )
        }
    }

    private fun decryptPwd(encrypt: String?, key: String?, iv: String?): String? {
        // A missing key or input gives null, which makes run fall back to the encrypted string.
        if (key == null || encrypt == null) return null
        val decoded = try {
            Preconditions.decode(encrypt)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } ?: return null

        val decrypted = try {
            // Only a 16-character key is used. Any other length gives null without trying to
            // decrypt.
            if (key.length == 16) {
                val spec = SecretKeySpec(key.toByteArray(), "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                if (iv != null) {
                    val ivBytes = if (iv.length % 2 == 1) {
                        null
                    } else {
                        // The IV is read as hex, two characters per byte. For example, "0a1b"
                        // becomes the bytes 0x0a and 0x1b, and 32 hex characters give a 16-byte
                        // IV.
                        ByteArray(iv.length / 2) { i ->
                            iv.substring(2 * i, 2 * i + 2).toInt(16).toByte()
                        }
                    }
                    cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(ivBytes))
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, spec)
                }
                // Padding or block errors from doFinal give null here, which is then reported as
                // "decrypt failed".
                try {
                    cipher.doFinal(decoded)
                } catch (e: Exception) {
                    null
                }
            } else null
        } catch (e: Exception) {
            ErrorReporter.error(e.toString())
            null
        }

        if (decrypted == null) {
            ErrorReporter.error("decrypt failed")
            return null
        }

        // The plaintext bytes are decoded with the platform default charset.
        return String(decrypted)
    }
}
