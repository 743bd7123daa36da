/*
 * Stateless MD5 hex digest of a string's UTF-8 bytes.
 */
package security;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs a request's sorted parameters joined with the app secret: the MD5 of the UTF-8 text as 32
 * lower-case hex digits.
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String source) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest non-negative, and %032x keeps leading zeros, e.g. a first byte
        // 0x0a prints "0a", not "a".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
