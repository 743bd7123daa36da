/*
 * Stateless; compare returns only -1, 0 or 1.
 */
package version;

/** Compares dotted version strings ("3.0.10.0") part by part, as numbers; missing parts count as 0. */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static int compare(String first, String second) {
        // null gives no parts and "" gives one unparsable part, so null, "" and "0" all compare
        // equal.
        String[] a = first == null ? new String[0] : first.trim().split("\\.");
        String[] b = second == null ? new String[0] : second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? part(a[i]) : 0;
            long y = i < b.length ? part(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean isGreater(String first, String second) {
        return compare(first, second) > 0;
    }

    private static long part(String text) {
        try {
            // Non-numeric or overflowing parts read as 0, so "3.1a" equals "3.0".
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
