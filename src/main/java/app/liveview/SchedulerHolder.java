package app.liveview;

import z3.l_2;
import z3.v_2;

public final class SchedulerHolder {
    public final l_2 scheduler;

    public SchedulerHolder() {
        // Always holds the shared v_2.a instance.
        v_2 sched = v_2.a;
        this.scheduler = sched;
    }
}
