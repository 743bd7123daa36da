// Stand-in for com.google.common.base.Supplier (Guava).
package holders;

public interface ValueHolderBase<T> {
    T get();
}
