// Stand-in for Guava's Suppliers.NonSerializableMemoizingSupplier: asks its delegate once, then keeps the value.
package holders;

public class ValueHolder<T> implements ValueHolderBase<T> {
    public volatile ValueHolderBase<T> delegate;
    private volatile boolean initialized;
    private T value;

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                    delegate = null;
                }
            }
        }
        return value;
    }
}
