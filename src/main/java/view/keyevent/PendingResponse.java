/*
 * Closed flag for one request, shared between the responding thread and its watchdog.
 */
package view.keyevent;

/**
 * A request waiting for its response. Each request starts a TimeoutWatchdog; finish() counts its
 * latch down, and a watchdog that runs out first calls onTimeout().
 */
public class PendingResponse {
    public final TimeoutWatchdog watchdog;
    public volatile boolean finished;

    public PendingResponse(long timeoutMillis) {
        this.watchdog = new TimeoutWatchdog(this, timeoutMillis);
    }

    /** The response arrived: the request is closed and the watchdog stops waiting. */
    public void finish() {
        // The flag is set before the latch counts down, so a thread woken by the latch already
        // sees it true.
        this.finished = true;
        this.watchdog.latch.countDown();
    }

    /** No response in time: the request is closed without one. */
    public void onTimeout() {
        this.finished = true;
    }
}
