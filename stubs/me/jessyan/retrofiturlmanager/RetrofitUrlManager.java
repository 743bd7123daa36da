package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.firebase.bridge.ServiceAdapter;
import me.jessyan.retrofiturlmanager.parser.UrlParser;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RetrofitUrlManager (not on Maven Central): moves every request onto the global
 * domain. Once a base URL is set (advanced model), the first pathSize segments of the request path
 * are replaced by the domain's path and the rest kept; before that, the domain parser rebuilds the
 * path from the domain's and the request's segments.
 * Library me.jessyan:retrofit-url-manager. mInterceptor sends each request on with its URL moved.
 * DEPENDENCY_OKHTTP, mInterceptor, baseUrl, pathSize and the singleton holder
 * RetrofitUrlManagerHolder are private in the library; the app reads them directly.
 */
public class RetrofitUrlManager {
    public static final boolean DEPENDENCY_OKHTTP;
    public final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };
    public HttpUrl baseUrl;
    public int pathSize;
    private volatile HttpUrl globalDomain;
    private final UrlParser domainParser = new ServiceAdapter(0, 0);

    static {
        boolean present;
        try {
            Class.forName("okhttp3.OkHttpClient");
            present = true;
        } catch (Throwable t) {
            present = false;
        }
        DEPENDENCY_OKHTTP = present;
    }

    public RetrofitUrlManager() {
        domainParser.init(this);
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
            // Unlike the library, this stub reads no Domain-Name header, ignore marker or
            // listeners, so every request moves to the global domain.
            newUrl = baseUrl == null ? domainParser.parseUrl(domain, url) : advancedParse(domain, url, pathSize);
        }
        return request.newBuilder().url(newUrl).build();
    }

    private static HttpUrl advancedParse(HttpUrl domain, HttpUrl url, int pathSize) {
        HttpUrl.Builder builder = url.newBuilder();
        for (int i = 0; i < url.pathSize(); i++) {
            builder.removePathSegment(0);
        }
        List<String> segments = new ArrayList<>(domain.encodedPathSegments());
        // Where the request has fewer than pathSize segments, the library throws
        // IllegalArgumentException; this stub keeps none of them.
        segments.addAll(url.encodedPathSegments().subList(Math.min(pathSize, url.pathSize()), url.pathSize()));
        for (String segment : segments) {
            builder.addEncodedPathSegment(segment);
        }
        return builder.scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
    }

    /** The singleton holder (RetrofitUrlManager.getInstance() returns its INSTANCE in the library). */
    public static final class RetrofitUrlManagerHolder {
        public static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

        private RetrofitUrlManagerHolder() {
        }
    }
}
