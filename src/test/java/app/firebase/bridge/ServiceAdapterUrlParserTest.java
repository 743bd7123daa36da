/*
 * Exercises ServiceAdapter as a URL parser. init takes the URL manager and starts a fresh LRU
 * cache in delegate, and parseUrl rebuilds a request URL onto a domain. The joined path is cached
 * under a key built from both paths, so later calls reuse it until init runs again.
 */
package app.firebase.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager.RetrofitUrlManagerHolder;
import me.jessyan.retrofiturlmanager.cache.LruCache;

@RunWith(RobolectricTestRunner.class)
public class ServiceAdapterUrlParserTest {

    @Test
    public void rebuildsUrlOntoDomainAndCachesThePath() {
        ServiceAdapter parser = new ServiceAdapter(0, 0);
        parser.init(RetrofitUrlManagerHolder.INSTANCE);
        HttpUrl domain = HttpUrl.get("http://127.0.0.1:8080/gateway/");
        HttpUrl url = HttpUrl.get("https://www.vendor-iot.example/api/user/x?id=7");
        // Miss: the domain's segments, then the request's; scheme, host and port from the domain.
        assertEquals("http://127.0.0.1:8080/gateway/api/user/x?id=7", parser.parseUrl(domain, url).toString());
        // The key is the domain path and the request path joined, with a double slash; the value
        // is the joined path with one slash.
        assertEquals("/gateway/api/user/x", ((LruCache) parser.delegate).get("/gateway//api/user/x"));
        // Hit: the cached path is set as it is.
        ((LruCache) parser.delegate).put("/gateway//api/user/x", "/cached/path");
        assertEquals("http://127.0.0.1:8080/cached/path?id=7", parser.parseUrl(domain, url).toString());
        // init() starts a new cache.
        Object oldCache = parser.delegate;
        parser.init(RetrofitUrlManagerHolder.INSTANCE);
        assertNotSame(oldCache, parser.delegate);
        // The new cache does not have the overwritten entry, so this is a miss again and the path
        // is rebuilt.
        assertEquals("http://127.0.0.1:8080/gateway/api/user/x?id=7", parser.parseUrl(domain, url).toString());
    }
}
