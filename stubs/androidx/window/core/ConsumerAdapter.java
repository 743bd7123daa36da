package androidx.window.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Stand-in for androidx.window's ConsumerAdapter, only for its nested types; the adapter's own
 * createSubscription over a class loader is ServiceAdapter's ClassLoader role (addLayoutInfoListener).
 */
public final class ConsumerAdapter {

    /**
     * Stand-in for androidx.window's ConsumerAdapter.ConsumerHandler: a proxied Consumer.accept
     * passes values of the wanted class to the Kotlin consumer; equals/hashCode are by identity.
     */
    public static final class ConsumerHandler implements InvocationHandler {
        public final KClass clazz;
        public final Function1 consumer;

        public ConsumerHandler(KClass clazz, Function1 consumer) {
            this.clazz = clazz;
            this.consumer = consumer;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "accept":
                    // Unlike androidx.window, which casts the argument to clazz and so throws on
                    // another type, this stub silently ignores values of other classes.
                    if (clazz.isInstance(args[0])) {
                        consumer.invoke(args[0]);
                    }
                    return null;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    // androidx.window returns the consumer's hash code here, while this stub uses
                    // the proxy's identity hash.
                    return System.identityHashCode(proxy);
                case "toString":
                    return consumer.toString();
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        }
    }

    /**
     * Stand-in for androidx.window's ConsumerAdapter.Subscription, as the object createSubscription
     * returns: dispose removes the proxy from the target.
     */
    public static final class Subscription {
        public final Method removeMethod;
        public final Object obj;
        public final Object proxy;

        public Subscription(Method removeMethod, Object obj, Object proxy) {
            this.removeMethod = removeMethod;
            this.obj = obj;
            this.proxy = proxy;
        }

        public void dispose() {
            try {
                removeMethod.invoke(obj, proxy);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
