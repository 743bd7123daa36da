package messages;

/** Stand-in for Play-services' RemoteCall lambda: which call (kind) and its argument. */
public final class MessageInfo {
    public final int kind;
    public final Object argument;

    public MessageInfo(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }
}
