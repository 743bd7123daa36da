package listeners;

import functions.UnaryFunction;

/** A Kotlin (result) -> Any? listener, as ActionHandler takes it. */
public interface ResultListener extends UnaryFunction {
}
