package collection;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** Stand-in for androidx.collection's ArrayMap values view: a live view of a map's values. */
public final class MapValueCollection<E> extends AbstractCollection<E> {
    private final Collection<E> values;

    public MapValueCollection(Collection<E> values) {
        this.values = values;
    }

    @Override
    public Iterator<E> iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
