/*
 * Appends every element of an iterable to a list. A Collection goes in through one addAll call;
 * any other Iterable is copied item by item. A null iterable is rejected before the destination is
 * touched.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionUtils extends CollectionOps {
    public static void appendAll(Iterable elements, ArrayList destination) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements instanceof Collection) {
            destination.addAll((Collection) elements);
            return;
        }
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            destination.add(it.next());
        }
    }
}
