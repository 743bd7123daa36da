/*
 * Plain mutable holder; both fields stay null until something assigns them.
 */
package apiclient;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The SDK's HTTP client and the REST client built over it. */
public final class ApiClient {
    public OkHttpClient httpClient;
    public Retrofit restClient;
}
