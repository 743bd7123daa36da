/*
 * Sends real OkHttp calls through the app's shared API client to a loopback MockWebServer and
 * checks the headers and timeouts its interceptors add. setUp points the URL manager's global
 * domain at the server, so URLs written against the production base land there with their path
 * kept. The token is stored in a registry module's key/value store before each call, and each
 * test's asserted header follows whatever was stored last. Plain API paths and sdk paths get
 * different header sets.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import api.ApiBuilder;
import support.OutlinedHelpers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import registry.ModuleRegistry;
import security.SignUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager.RetrofitUrlManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class RequestInterceptorTest {
    private static final String BASE = "https://www.vendor-iot.example/vendor-smart-global/";
    private final MockWebServer server = new MockWebServer();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // The URL manager's own setting moves every request onto the loopback server.
        RetrofitUrlManagerHolder.INSTANCE.setGlobalDomain(server.url("/vendor-smart-global/").toString());
        // Taken from the shared builder so the app's own interceptor chain runs, not a client made
        // here.
        client = ApiBuilder.getBuilder().apiClient.httpClient;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest get(OkHttpClient httpClient, String path) throws Exception {
        // Enqueues one response per call. takeRequest waits up to five seconds and returns null if
        // no request arrived.
        server.enqueue(new MockResponse().setBody("{}"));
        httpClient.newCall(new Request.Builder().url(BASE + path).build()).execute().close();
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    private static void storeToken(String token) {
        ModuleRegistry.getInstance().open("user_center").mmkv.encode("key_user_center_token", token);
    }

    @Test
    public void requestCarriesSharedHeadersAndStoredToken() throws Exception {
        storeToken("tok-42");
        RecordedRequest request = get(client, "api/user/info");
        // The prefix survives because the global domain carries the same path.
        assertEquals("/vendor-smart-global/api/user/info", request.getPath());
        assertEquals("en_US", request.getHeader("lang"));
        assertEquals("1.0", request.getHeader("appVersion"));
        assertEquals("au.com.gardevan.bokitja", request.getHeader("appPackage"));
        assertEquals("Acme", request.getHeader("corp"));
        assertEquals("2", request.getHeader("platform"));
        assertEquals("YOUR_APP_ID", request.getHeader("appId"));
        assertEquals(Build.VERSION.RELEASE, request.getHeader("platformVersion"));
        assertEquals(Build.BRAND + " " + Build.MODEL, request.getHeader("mobileModelType"));
        assertEquals("tok-42", request.getHeader("token"));
        // Plain API requests carry the token but no signature.
        assertNull(request.getHeader("sign"));
    }

    @Test
    public void missingTokenIsSentEmpty() throws Exception {
        // A null token is sent as an empty header rather than being left out.
        storeToken(null);
        assertEquals("", get(client, "api/user/info").getHeader("token"));
    }

    @Test
    public void sdkRequestIsSignedWithoutToken() throws Exception {
        storeToken("tok-42");
        // Taken before the call and in seconds, so the timestamp header must fall within five
        // seconds of it.
        long now = System.currentTimeMillis() / 1000;
        RecordedRequest request = get(client, "sdk/device/list");
        String nonce = request.getHeader("nonce");
        String timestamp = request.getHeader("timestamp");
        assertTrue(nonce, nonce.matches("[A-Za-z0-9]{8}"));
        assertTrue(Math.abs(Long.parseLong(timestamp) - now) <= 5);
        // The test rebuilds the signed string from the two headers in this order, joins it with
        // the signing secret through the helper, and expects SignUtils.sign of that result.
        String query = "nonce=" + nonce + "&timestamp=" + timestamp;
        assertEquals(SignUtils.sign(OutlinedHelpers.joinQueryAndSecret(query, "bokitja-secret")), request.getHeader("sign"));
        assertEquals("en_US", request.getHeader("lang"));
        assertEquals("2", request.getHeader("platform"));
        // Sdk requests keep lang and platform but drop token, corp and appId.
        assertNull(request.getHeader("token"));
        assertNull(request.getHeader("corp"));
        assertNull(request.getHeader("appId"));
    }

    @Test
    public void feedbackUploadGetsLongTimeouts() throws Exception {
        List<Integer> timeouts = new ArrayList<>();
        // addInterceptor on newBuilder appends after the app's interceptors, so the probe sees the
        // timeouts they set on the chain.
        OkHttpClient probed = client.newBuilder().addInterceptor(chain -> {
            timeouts.add(chain.connectTimeoutMillis());
            timeouts.add(chain.readTimeoutMillis());
            timeouts.add(chain.writeTimeoutMillis());
            return chain.proceed(chain.request());
        }).build();
        get(probed, "api/feedback/save");
        get(probed, "api/user/info");
        // The feedback upload gets 300000 ms (five minutes) for connect, read and write, while
        // other paths keep 20000 ms.
        assertEquals(List.of(300000, 300000, 300000, 20000, 20000, 20000), timeouts);
    }
}
