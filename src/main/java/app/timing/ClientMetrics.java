/*
 * Bundles one client's source, entries, holder and name, each set once by the only constructor and
 * never reassigned; no argument is checked, so any of them may be null.
 */
package app.timing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable holder. The entries list is kept as passed, so later changes by the caller show
 * through it.
 */
public final class ClientMetrics {
    public static final int DEFAULT_INDEX = 0;
    public final List entries;
    public final Source source;
    public final Holder holder;
    public final String name;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public ClientMetrics(Source source, List entries, Holder holder, String name) {
        this.source = source;
        this.entries = entries;
        this.holder = holder;
        this.name = name;
    }
}
