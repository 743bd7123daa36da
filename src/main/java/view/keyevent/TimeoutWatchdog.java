/*
 * Runs one background thread per pending response and waits up to timeoutMillis for its latch to
 * be counted down. If the wait runs out or the thread is interrupted, it calls onTimeout on the
 * response and sets timedOut. The response is held weakly, so one that has already been collected
 * gets no callback.
 */
package view.keyevent;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final CountDownLatch latch;
    public final WeakReference ownerRef;
    public boolean timedOut;
    public final long timeoutMillis;

    public TimeoutWatchdog(PendingResponse pendingResponse, long j) {
        this.ownerRef = new WeakReference<>(pendingResponse);
        this.timeoutMillis = j;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // The thread starts in the constructor, so the timeout is measured from construction.
        start();
    }

    @Override
    public final void run() {
        try {
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                PendingResponse pendingResponse = (PendingResponse) this.ownerRef.get();
                if (pendingResponse != null) {
                    pendingResponse.onTimeout();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            PendingResponse pendingResponse2 = (PendingResponse) this.ownerRef.get();
            if (pendingResponse2 != null) {
                pendingResponse2.onTimeout();
                this.timedOut = true;
            }
        }
    }
}
