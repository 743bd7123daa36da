/*
 * Keeps a synchronized list of registered objects and renders values as pretty-printed JSON,
 * building a new Gson on every call.
 */
package format;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the registered API proxies and formats values as indented JSON for the logs. */
public final class StringFormat {
    /**
     * Single adds are synchronized; iterating the list still needs a block synchronized on the
     * list itself.
     */
    public static final List<Object> registered = Collections.synchronizedList(new ArrayList<>());

    private StringFormat() {
    }

    public static void register(Object value) {
        registered.add(value);
    }

    public static String format(Object value) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(value);
    }
}
