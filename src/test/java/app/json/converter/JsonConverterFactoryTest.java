/*
 * Sends a Bean through the app's shared Retrofit client to a MockWebServer on loopback, then
 * checks two things: that the JSON converter writes the request body with its Content-Type, and
 * that it reads the reply back into a Bean. The global domain is pointed at the server before the
 * call, so the relative path api/echo resolves under /vendor-smart-global/.
 */
package app.json.converter;

import static org.junit.Assert.assertEquals;

import api.ApiBuilder;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager.RetrofitUrlManagerHolder;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterFactoryTest {
    interface EchoApi {
        @POST("api/echo")
        Call<Bean> echo(@Body Bean bean);
    }

    /**
     * The fields have no accessors, so the converter binds them by field name; name comes before
     * count in the JSON that is sent.
     */
    static final class Bean {
        String name;
        int count;
    }

    @Test
    public void restClientSendsAndReadsJsonBodies() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the OS pick a free port, which server.url then includes.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        try {
            // This must run before the service is created and called, so that the URL manager
            // sends the request to the mock server.
            RetrofitUrlManagerHolder.INSTANCE.setGlobalDomain(server.url("/vendor-smart-global/").toString());
            server.enqueue(new MockResponse().setBody("{\"name\":\"back\",\"count\":3}"));
            Bean sent = new Bean();
            sent.name = "cam";
            sent.count = 2;
            Bean got = ApiBuilder.getBuilder().apiClient.restClient.create(EchoApi.class).echo(sent).execute().body();
            assertEquals("back", got.name);
            assertEquals(3, got.count);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/vendor-smart-global/api/echo", request.getPath());
            assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
            // The body is compact, with no whitespace, and keeps the fields in declaration order.
            assertEquals("{\"name\":\"cam\",\"count\":2}", request.getBody().readUtf8());
        } finally {
            // shutdown runs in finally, so the port is released even when an assertion fails.
            server.shutdown();
        }
    }
}
