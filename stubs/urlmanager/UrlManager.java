package urlmanager;

import java.util.ArrayList;
import java.util.List;

import app.firebase.bridge.ServiceAdapter;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for RetrofitUrlManager (not on Maven Central): moves every request onto the global
 * domain. Once a base URL is set (advanced model), the first pathSize segments of the request path
 * are replaced by the domain's path and the rest kept; before that, the domain parser rebuilds the
 * path from the domain's and the request's segments.
 */
public class UrlManager {
    public static final boolean okHttpPresent;
    public final UrlInterceptor interceptor = new UrlInterceptor(this);
    public HttpUrl baseUrl;
    public int pathSize;
    private volatile HttpUrl globalDomain;
    private final L4.a_2 domainParser = new ServiceAdapter(0, 0);

    static {
        boolean present;
        try {
            Class.forName("okhttp3.OkHttpClient");
            present = true;
        } catch (Throwable t) {
            present = false;
        }
        okHttpPresent = present;
    }

    public UrlManager() {
        domainParser.e(this);
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    public Request processRequest(Request request) {
        HttpUrl domain = globalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url();
        HttpUrl newUrl;
        synchronized (this) {
            newUrl = baseUrl == null ? domainParser.b(domain, url) : advancedParse(domain, url, pathSize);
        }
        return request.newBuilder().url(newUrl).build();
    }

    private static HttpUrl advancedParse(HttpUrl domain, HttpUrl url, int pathSize) {
        HttpUrl.Builder builder = url.newBuilder();
        for (int i = 0; i < url.pathSize(); i++) {
            builder.removePathSegment(0);
        }
        List<String> segments = new ArrayList<>(domain.encodedPathSegments());
        segments.addAll(url.encodedPathSegments().subList(Math.min(pathSize, url.pathSize()), url.pathSize()));
        for (String segment : segments) {
            builder.addEncodedPathSegment(segment);
        }
        return builder.scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
    }
}
