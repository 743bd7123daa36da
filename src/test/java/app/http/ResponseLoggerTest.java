/*
 * Sends calls through the shared API client to a loopback MockWebServer and reads Robolectric's
 * captured log to check the response-logging interceptor. A text body is logged and still reaches
 * the caller whole. A non-text type logs a notice instead of the body. An empty body logs a notice
 * and the request path, and calls the empty-body handler on SdkHolder.instance once.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import api.ApiBuilder;
import app.config.SdkHolder;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager.RetrofitUrlManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class ResponseLoggerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        RetrofitUrlManagerHolder.INSTANCE.setGlobalDomain(server.url("/vendor-smart-global/").toString());
        // Clears captured logs so logged() sees only lines from this test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        // The handler lives on a shared instance, so it is reset to keep it out of later tests.
        SdkHolder.instance.emptyBodyHandler = null;
        server.shutdown();
    }

    private String call(MockResponse mockResponse) throws Exception {
        server.enqueue(mockResponse);
        Request request = new Request.Builder().url("https://www.vendor-iot.example/vendor-smart-global/api/x").build();
        try (Response response = ApiBuilder.getBuilder().apiClient.httpClient.newCall(request).execute()) {
            // The logger reads a copy, so the body is still whole for the caller.
            return response.body().string();
        }
    }

    private static boolean logged(String message) {
        // Matches a whole message exactly under the logger's tag, so a body logged with extra text
        // would not count.
        return ShadowLog.getLogsForTag("Bokitja").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void jsonBodyIsLoggedAndHandedOn() throws Exception {
        assertEquals("{\"a\":1}", call(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"a\":1}")));
        assertTrue(logged("bodyStr: {\"a\":1}"));
    }

    @Test
    public void nonTextBodyIsNotLogged() throws Exception {
        assertEquals("PNG", call(new MockResponse().setHeader("Content-Type", "image/png").setBody("PNG")));
        assertTrue(logged("ContentType is not text"));
        // The body is still returned intact below, though the logger never printed it.
        assertFalse(logged("bodyStr: PNG"));
    }

    @Test
    public void emptyBodyIsReportedToTheHandler() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        SdkHolder.instance.emptyBodyHandler = () -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        };
        assertEquals("", call(new MockResponse().setHeader("Content-Type", "text/plain").setBody("")));
        assertTrue(logged("bodyStr is empty"));
        // The logged request line has the server-side path, not the full URL.
        assertTrue(logged("请求URL为：/vendor-smart-global/api/x"));
        // Exactly one call shows the handler fires once per empty response.
        assertEquals(1, calls.get());
    }
}
