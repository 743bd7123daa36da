package urlmanager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Stand-in for RetrofitUrlManager's interceptor: sends each request on with its URL moved. */
public final class UrlInterceptor implements Interceptor {
    private final UrlManager manager;

    public UrlInterceptor(UrlManager manager) {
        this.manager = manager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(manager.processRequest(chain.request()));
    }
}
