/*
 * Packs several small actions behind one Function0 so they can be passed as a callback, and invoke
 * dispatches on method. Method 1 swaps the owner's renderer for a software decoding view. Methods
 * 2 and up treat owner as a CertificatePinner and run a certificate chain through its cleaner,
 * with param1 and param2 supplying the chain source and the host.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.view.TextureView
import app.decoder.FrameReceiver
import app.decoder.LaunchLambda
import app.decoder.SoftwareDecodeView
import logging.ErrorReporter as Logger
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate

// One task for several jobs, chosen by [method]: 0 and 1 act on a decoder owner, 2 and above clean certificate chains.
class DecodeTask(
    val owner: Any?,
    val param1: Any?,
    val param2: Any?,
    val method: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (method) {
            0 -> {
                switchToSoftDecode2()
                Unit
            }
            1 -> {
                switchToSoftDecode()
                Unit
            }
            2 -> {
                val receiver = owner as CertificatePinner
                val chain = param1 as List<Certificate>
                val ext = receiver.certificateChainCleaner
                // Without a cleaner the chain passes through unchanged; otherwise param2 is the
                // host name handed to the cleaner.
                val result: List<Certificate?> = if (ext != null) {
                    ext.clean(chain, param2 as String)
                } else {
                    chain
                }
                // Each element is cast, so a null or non-X509 entry raises ClassCastException.
                result.map { it as X509Certificate }
            }
            else -> {
                val extensions = (owner as CertificatePinner).certificateChainCleaner!!
                val chain = (param1 as Handshake).peerCertificates
                extensions.clean(chain, (param2 as Address).url.host)
            }
        }
    }

    fun switchToSoftDecode2() {
        owner as DecodeController
        throw NullPointerException()
    }

    fun switchToSoftDecode() {
        Logger.e("Switch to soft decode")
        val receiver = owner as FrameReceiver
        val context = receiver.context
        val simpleDecodeCallback = SoftwareDecodeView(
            context,
            receiver.decoder,
            LaunchLambda(receiver, 1)
        )
        // The renderer is replaced and hardware decoding marked unavailable before attaching to
        // the TextureView in param1, and the optional callback in param2 runs last, after start.
        receiver.renderer = simpleDecodeCallback
        receiver.hwCodecAvailable = false
        simpleDecodeCallback.attach(param1 as TextureView)
        (receiver.renderer as? SoftwareDecodeView)?.start()
        (param2 as Function0<*>?)?.invoke()
    }
}
