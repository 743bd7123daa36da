package z2;

/** Stand-in for the Flutter embedding's BasicMessageChannel (obfuscated): keeps messenger, name, codec and task queue. */
public final class A_2 {
    public final s3.b_2 messenger;
    public final String name;
    public final z3.l_2 codec;
    public final Object taskQueue;

    public A_2(s3.b_2 messenger, String name, z3.l_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }
}
