package O;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Stand-in for androidx.window's ConsumerAdapter handler (obfuscated): a proxied Consumer.accept
 * passes values of the wanted class to the Kotlin consumer; equals/hashCode are by identity.
 */
public final class c_2 implements InvocationHandler {
    public final KClass elementClass;
    public final Function1 consumer;

    public c_2(KClass elementClass, Function1 consumer) {
        this.elementClass = elementClass;
        this.consumer = consumer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "accept":
                if (elementClass.isInstance(args[0])) {
                    consumer.invoke(args[0]);
                }
                return null;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return consumer.toString();
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }
}
