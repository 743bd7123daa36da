package app.collect;

import java.util.Collection;

import t4.a_2;

/**
 * Base for read-only collections, whose subclasses report their size through count().
 */
public abstract class ReadOnlyCollection implements Collection, a_2 {
    public abstract int count();
}
