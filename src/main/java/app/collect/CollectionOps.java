package app.collect;

/**
 * Base of the collection helper facade.
 */
public abstract class CollectionOps {
}
