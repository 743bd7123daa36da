package app.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import k4.f_2;

public abstract class CollectionUtils extends CollectionOps {
    /**
     * Appends in iteration order. A Collection goes in through one addAll call, and any other
     * Iterable goes in item by item.
     */
    public static void appendAll(Iterable elements, ArrayList destination) {
        f_2.j(elements, "elements");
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
