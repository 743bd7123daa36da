package registry;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the Play-services metric counter a failure listener stores a time into. */
public final class Counter {
    public final AtomicLong value = new AtomicLong();
}
