package com.google.android.datatransport.runtime.time;

/** Stand-in for datatransport's Clock (transport-runtime, kept as a stand-in beside SchedulerConfig): getTime = current time in milliseconds. */
public interface Clock {
    long getTime();
}
