package lambdas;

import kotlin.jvm.internal.Lambda;

/** Kotlin's Lambda base class of a given arity, as the compiled camera helpers name it. */
public abstract class BaseLambda extends Lambda<Object> {
    protected BaseLambda(int arity) {
        super(arity);
    }
}
