package app.liveview;

import P3.b_2;
import r4.l_2;

public final class ForwardingConsumer implements b_2 {
    public final int mode;
    public final l_2 handler;

    public ForwardingConsumer(int mode, l_2 handler) {
        this.mode = mode;
        this.handler = handler;
    }

    /**
     * Every mode forwards the value unchanged to the handler, so the mode does not change
     * behaviour.
     */
    public final void accept(Object obj) {
        switch ( mode ) {
            case 0: {
                this.handler.k(obj);
                break;
            }
            case 1: {
                this.handler.k(obj);
                break;
            }
            default: {
                this.handler.k(obj);
                break;
            }
        }
    }
}
