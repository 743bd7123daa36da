package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in for the analytics connector's message listener (obfuscated): onMessage(what, data). */
public interface MessageListener {
    void onMessage(int what, Bundle data);
}
