/*
 * Collection base whose subclasses report their element count through count().
 */
package app.collect;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlyCollection implements Collection, KMappedMarker {
    public abstract int count();
}
