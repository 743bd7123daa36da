/*
 * Thread subclass whose run behaviour depends on mode. Mode 0 parks at lowest priority until
 * interrupted, mode 3 loops expiring queue nodes, and other modes run the Runnable given to the
 * constructor. The group constructor gives mode 0 and the name "GmsDynamite", which DynamiteLoader
 * searches for. The no-argument constructor gives a daemon "Okio Watchdog" thread in mode 3.
 */
package app.loader;

import android.os.Process;

import queue.ReferenceQueueNode;

import support.ThreadPoolHelper;

public final class WatchdogThread extends Thread {
  public final int mode;

  // Lowers the priority and parks the thread until it is interrupted.
  private void waitIdle() {
    // The lowest priority, because this thread only sits parked.
    Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

    synchronized(this) {
      try {
        while(true) {
          // wait can return on notify or spuriously, so the loop keeps waiting; only an interrupt
          // ends the thread.
          this.wait();
        }
      } catch (InterruptedException e) {
      }
    }
  }

  public WatchdogThread(ThreadGroup group) {
    super(group, "GmsDynamite");
    this.mode = 0;
  }

  public WatchdogThread(Runnable runnable, String name, int mode) {
    super(runnable, name);
    this.mode = mode;
  }

  public WatchdogThread() {
    super("Okio Watchdog");
    this.mode = 3;
    this.setDaemon(true);
  }

  @Override
  public void run() {
    ReferenceQueueNode node;
    switch(this.mode) {
      case 0:
        this.waitIdle();
        return;
      case 1:
      case 2:
      default:
        super.run();
        return;
      case 3:
        while(true) {
          try {
            synchronized(ReferenceQueueNode.class) {
              node = ReferenceQueueNode.head;
              node = ThreadPoolHelper.awaitNext();
              // When awaitNext returns the current head node, the head is cleared and the thread
              // exits.
              if (node == ReferenceQueueNode.head) {
                ReferenceQueueNode.head = null;
                return;
              }
            }

            // Each non-null node returned is expired outside the class lock; an interrupt just
            // starts the next wait.
            if (node != null) {
              node.expire();
            }
          } catch (InterruptedException e) {
          }
        }
    }
  }
}
