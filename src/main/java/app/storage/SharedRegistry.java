/*
 * Process-wide holder with a volatile singleton slot, a shared map and an atomic counter starting
 * at zero.
 */
package app.storage;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SharedRegistry {
    public static volatile SharedRegistry INSTANCE;
    public final HashMap registry = new HashMap<>();
    public static final AtomicInteger counter = new AtomicInteger(0);

}
