// Stand-in for Guava's Suppliers.MemoizingSupplier: a serializable holder that asks its delegate once.
package holders;

import com.google.common.base.Supplier;
import java.io.Serializable;

public class SerializableHolder<T> implements Supplier<T>, Serializable {
    final Supplier<T> delegate;
    transient volatile boolean initialized;
    transient T value;

    public SerializableHolder(Supplier<T> delegate) {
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
