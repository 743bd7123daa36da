// Stand-in for Guava's Suppliers.NonSerializableMemoizingSupplier: asks its delegate once, then keeps the value.
package holders;

import com.google.common.base.Supplier;

public class ValueHolder<T> implements Supplier<T> {
    public volatile Supplier<T> delegate;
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
