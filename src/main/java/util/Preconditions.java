/*
 * Stateless checks that throw IllegalArgumentException naming the bad char and its index, plus a
 * Base64 helper.
 */
package util;

/**
 * Header name and value checks: a name must be non-empty, and names and values may hold only
 * printable ASCII (values may also hold tabs).
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Allowed is 0x21 to 0x7e: space, controls, DEL and non-ASCII fail, so "Content Type"
            // fails with "Unexpected char 0x20 at 7 in header name: Content Type".
            if (c <= '\u0020' || c >= '\u007f') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Unlike names, space passes and an empty value is accepted; tab is the only control
            // char allowed.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    /** Base64 text (as the device password is stored) to its bytes. */
    public static byte[] decode(String text) {
        // DEFAULT tolerates line breaks; malformed input throws IllegalArgumentException.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
