package au.com.gardevan.bokitja

import io.reactivex.plugins.RxJavaPlugins
import S2.g_2
import S2.k_2
import S2.p_2
import android.app.Application
import app.config2.SdkHolder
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
        // Planted first so that later startup logging goes through Timber.
        Timber.plant(Timber.DebugTree())
        val sdkConfig = SdkHolder.instance
        // The SDK is initialised before its log flag and environment are set.
        sdkConfig.init(this)
        sdkConfig.setLogEnabled(true)
        FeatureFlags.enabled = false
        sdkConfig.environment = 3
        var applicationContext = this.getApplicationContext()
        AppGlobals.service = g_2(applicationContext).L.get() as p_2

        val options = k_2(2, 2, 2, true, null, null)
        val current = T2.f_2.c
        // Fields left null in the new options keep the current setup's values.
        val merged = W2.a_2(
            options.a ?: current.a,
            options.b ?: current.b,
            options.c ?: current.c,
            options.d ?: current.d,
            options.e ?: current.e,
            options.f ?: current.f
        )
        // Logged before the swap so both the old and the merged setup appear.
        T2.f_2.a(3, null, "Received new options (%s) and merged with old setup: %s. New setup: %s", options, current, merged)
        T2.f_2.c = merged

        // Installed last, after the SDK and options are ready.
        RxJavaPlugins.setErrorHandler(ForwardingConsumer(0, ErrorHandler(0)))
    }
}
