package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement SDK object (obfuscated): a = log tag, e = (listener, wrapper) pairs,
 * h = the remote service (null until connected), b queues a task for the dynamite thread.
 */
public class p0_2 {
    public String a = "FA";
    public final ArrayList e = new ArrayList();
    public RemoteMeasurementService h;
    public final List<Object> queued = new ArrayList<>();

    public void b(Object task) {
        queued.add(task);
    }
}
