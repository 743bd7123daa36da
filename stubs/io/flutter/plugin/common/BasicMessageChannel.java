package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for the Flutter embedding's BasicMessageChannel (io.flutter.plugin.common): keeps
 * messenger, name, codec and task queue. The messenger here is the DartExecutor the app hands it.
 */
public final class BasicMessageChannel {
    public final DartExecutor messenger;
    public final String name;
    public final MessageCodec codec;
    public final Object taskQueue;

    public BasicMessageChannel(DartExecutor messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }
}
