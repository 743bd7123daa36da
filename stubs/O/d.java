package O;

import java.lang.reflect.Method;

/** Stand-in for androidx.window's consumer subscription (obfuscated): dispose removes the proxy from the target. */
public final class d {
    public final Method remove;
    public final Object target;
    public final Object proxy;

    public d(Method remove, Object target, Object proxy) {
        this.remove = remove;
        this.target = target;
        this.proxy = proxy;
    }

    public void dispose() {
        try {
            remove.invoke(target, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
