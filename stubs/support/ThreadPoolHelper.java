package support;

import queue.ReferenceQueueNode;

/** Stand-in for Okio's AsyncTimeout.awaitTimeout; the caller holds ReferenceQueueNode.class. */
public final class ThreadPoolHelper {
    private ThreadPoolHelper() {
    }

    /**
     * Removes and returns the first node once its deadline passed; null after waiting for it;
     * head itself once the queue stayed empty for the idle timeout.
     */
    public static ReferenceQueueNode awaitNext() throws InterruptedException {
        ReferenceQueueNode node = ReferenceQueueNode.head.next;
        if (node == null) {
            long start = System.nanoTime();
            ReferenceQueueNode.class.wait(ReferenceQueueNode.idleTimeoutMillis);
            boolean idle = System.nanoTime() - start >= ReferenceQueueNode.idleTimeoutMillis * 1000000L;
            return ReferenceQueueNode.head.next == null && idle ? ReferenceQueueNode.head : null;
        }
        long waitNanos = node.deadlineNanos - System.nanoTime();
        if (waitNanos > 0) {
            ReferenceQueueNode.class.wait(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
            return null;
        }
        ReferenceQueueNode.head.next = node.next;
        node.next = null;
        return node;
    }
}
