/*
 * Pairs a name with a list of values. Both references are stored as given and are not reassigned
 * after construction.
 */
package app.timing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedList {
    public static final int DEFAULT_SIZE = 0;
    public final String name;
    public final List values;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public NamedList(String name, List values) {
        this.name = name;
        this.values = values;
    }
}
