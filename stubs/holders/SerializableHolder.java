// Stand-in for Guava's Suppliers.MemoizingSupplier: a serializable holder that asks its delegate once.
package holders;

import java.io.Serializable;

public class SerializableHolder<T> implements ValueHolderBase<T>, Serializable {
    final ValueHolderBase<T> delegate;
    transient volatile boolean initialized;
    transient T value;

    public SerializableHolder(ValueHolderBase<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
