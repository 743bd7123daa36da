package queue;

/**
 * Stand-in for Okio's AsyncTimeout queue: head is the sentinel of a deadline-ordered list
 * (guarded by this class's monitor); expire() is called once a node's deadline has passed.
 */
public class ReferenceQueueNode {
    public static ReferenceQueueNode head;
    public static long idleTimeoutMillis = 60000L;

    public ReferenceQueueNode next;
    public long deadlineNanos;
    public int expirations;

    public void expire() {
        expirations++;
    }
}
