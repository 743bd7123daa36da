package L4;

import okhttp3.HttpUrl;

import urlmanager.UrlManager;

/**
 * Stand-in for RetrofitUrlManager's UrlParser: e(manager) sets it up for a manager, b(domain, url)
 * moves a request URL onto a domain.
 */
public interface a_2 {
    void e(UrlManager manager);

    HttpUrl b(HttpUrl domainUrl, HttpUrl url);
}
