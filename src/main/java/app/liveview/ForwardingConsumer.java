/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: accept passes each value to handler and drops
 * its return value.
 */
package app.liveview;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ForwardingConsumer implements Consumer<Object> {
    public final int mode;
    public final Function1 handler;

    public ForwardingConsumer(int mode, Function1 handler) {
        this.mode = mode;
        this.handler = handler;
    }

    public final void accept(Object value) {
        // All three branches make the same call, so mode does not change what accept does.
        switch ( mode ) {
            case 0: {
                this.handler.invoke(value);
                break;
            }
            case 1: {
                this.handler.invoke(value);
                break;
            }
            default: {
                this.handler.invoke(value);
                break;
            }
        }
    }
}
