package connector;

/** Stand-in for the analytics connector's listener handle: holds the message listener. */
public final class ListenerHolder {
    public Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
