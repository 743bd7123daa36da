/*
 * Builds a new map per call; no state is kept.
 */
package util;

import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts a resolved or lost NSD service into the attribute map sent to Dart.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static Map<String, Object> toMap(NsdServiceInfo serviceInfo) {
        Map<String, Object> map = new HashMap<>();
        InetAddress host = serviceInfo.getHost();
        // getHost can be null, as for a service not yet resolved; hostname is then null rather
        // than throwing, and getCanonicalHostName may block on a reverse lookup.
        map.put("hostname", host == null ? null : host.getCanonicalHostName());
        map.put("port", serviceInfo.getPort());
        map.put("name", serviceInfo.getServiceName());
        // TXT values are raw byte arrays, not decoded strings.
        map.put("txt", serviceInfo.getAttributes());
        return map;
    }
}
