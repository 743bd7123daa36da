/*
 * Sets up process-wide services once when the application starts. It plants a Timber debug tree,
 * initialises the SDK holder and disables feature flags. It then stores a shared RxBleClient with
 * attribute-value logging in AppGlobals and installs a global RxJava error handler.
 */
package au.com.gardevan.bokitja

import io.reactivex.plugins.RxJavaPlugins
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.LogOptions
import android.app.Application
import app.config.SdkHolder
import flags.FeatureFlags
import globals.AppGlobals
import app.liveview.ErrorHandler
import app.liveview.ForwardingConsumer
import timber.log.Timber

class MyApplication : Application() {
    companion object {
        const val CODE = 0
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        val sdkConfig = SdkHolder.instance
        sdkConfig.init(this)
        sdkConfig.setLogEnabled(true)
        FeatureFlags.enabled = false
        sdkConfig.environment = 3
        var applicationContext = this.getApplicationContext()
        // Other code reaches the BLE client through AppGlobals.service, built here from the
        // application context.
        AppGlobals.service = RxBleClient.create(applicationContext)

        // setShouldLogAttributeValues(true) makes the BLE library log characteristic and
        // descriptor values as well as operations.
        val options = LogOptions.Builder().setLogLevel(2).setMacAddressLogSetting(2).setUuidsLogSetting(2).setShouldLogAttributeValues(true).build()
        // Fields left null in the new options keep the current setup's values.
        RxBleClient.updateLogOptions(options)

        // RxJava passes errors it cannot deliver to any subscriber to this handler, here a
        // ForwardingConsumer wrapping ErrorHandler(0).
        RxJavaPlugins.setErrorHandler(ForwardingConsumer(0, ErrorHandler(0)))
    }
}
