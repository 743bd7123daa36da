/*
 * Checks what `MyApplication.onCreate` leaves behind once Robolectric has created the application
 * for the test. That includes the `SdkHolder` config read from the manifest metadata and the error
 * reporter. It also covers the shared HTTP client and Retrofit instance from `ApiBuilder`, the BLE
 * log settings and the global Rx error handler. The second test runs `SdkConfig.init` again with
 * the metadata removed, to show that missing keys end up null.
 */
package au.com.gardevan.bokitja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import api.ApiBuilder;
import app.config.SdkConfig;
import app.config.SdkHolder;
import app.http.RequestInterceptor;
import app.http.ResponseLogger;
import app.json.converter.JsonConverterFactory;
import app.liveview.ForwardingConsumer;
import com.polidea.rxandroidble2.internal.RxBleLog;
import globals.AppGlobals;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.List;
import logging.ErrorReporter;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager.RetrofitUrlManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateSetsUpSdkClientsBleAndRxErrorHandler() {
        SdkConfig sdk = SdkHolder.instance;
        // The config keeps the very application instance Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), sdk.application);
        assertEquals("bokitja-app", sdk.appId);
        assertEquals("bokitja-secret", sdk.appSecret);
        assertEquals("Gardevan", sdk.company);
        assertEquals("1.0", sdk.versionName);
        assertEquals("au.com.gardevan.bokitja", sdk.channel);
        assertTrue(ErrorReporter.debugLogger.enabled);
        // The reporter has been set up with exactly one output.
        assertEquals(1, ErrorReporter.outputHolder.outputs.length);

        OkHttpClient client = ApiBuilder.getBuilder().apiClient.httpClient;
        List<Interceptor> interceptors = client.interceptors();
        // Not a debuggable build of a listed channel, so no log interceptor.
        assertEquals(4, interceptors.size());
        // Interceptors run in list order: the URL manager's first, then a `RequestInterceptor` of
        // kind 1, the response logger, and a kind 0 `RequestInterceptor` last.
        assertSame(RetrofitUrlManagerHolder.INSTANCE.mInterceptor, interceptors.get(0));
        assertEquals(1, ((RequestInterceptor) interceptors.get(1)).kind);
        assertTrue(interceptors.get(2) instanceof ResponseLogger);
        assertEquals(0, ((RequestInterceptor) interceptors.get(3)).kind);
        // Connect, read and write timeouts are each 20 s.
        assertEquals(20000, client.connectTimeoutMillis());
        assertEquals(20000, client.readTimeoutMillis());
        assertEquals(20000, client.writeTimeoutMillis());

        Retrofit rest = ApiBuilder.getBuilder().apiClient.restClient;
        assertEquals("https://www.vendor-iot.example/vendor-smart-global/", rest.baseUrl().toString());
        // Retrofit calls go through the same client, so the interceptors above apply to every REST
        // request.
        assertSame(client, rest.callFactory());
        assertTrue(rest.converterFactories().get(1) instanceof JsonConverterFactory);
        assertTrue(rest.callAdapterFactories().get(0) instanceof RxJava2CallAdapterFactory);
        // The URL manager's base URL matches Retrofit's.
        assertEquals(rest.baseUrl(), RetrofitUrlManagerHolder.INSTANCE.baseUrl);
        assertEquals(1, RetrofitUrlManagerHolder.INSTANCE.pathSize);

        // The global service has been created during `onCreate`.
        assertTrue(AppGlobals.service != null);
        assertTrue(RxBleLog.isAtLeast(RxBleLog.VERBOSE));
        assertEquals(2, RxBleLog.getMacAddressLogSetting());
        assertEquals(2, RxBleLog.getUuidLogSetting());
        assertTrue(RxBleLog.getShouldLogAttributeValues());
        // Left unset in the options, so the library's default setup value is kept by the merge.
        assertTrue(RxBleLog.getShouldLogScannedPeripherals());
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof ForwardingConsumer);
        // An undeliverable Rx error goes to the app's log instead of crashing the thread.
        RxJavaPlugins.onError(new IllegalStateException("late camera error"));
        assertTrue(ShadowLog.getLogsForTag("Bokitja").stream().anyMatch(item -> item.msg.equals("late camera error")));
    }

    @Test
    public void initWithoutMetaDataLeavesTheKeysNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the metadata from the package info the package manager returns, so `init` finds
        // no keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        SdkConfig sdk = SdkHolder.instance;
        // `init` runs again on the same singleton and overwrites the fields set during application
        // startup.
        sdk.init(app);
        assertNull(sdk.appId);
        assertNull(sdk.appSecret);
        assertNull(sdk.company);
    }
}
