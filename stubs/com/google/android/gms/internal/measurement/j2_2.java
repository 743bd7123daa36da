package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/** Stand-in for the obfuscated builder that the scheduler config fills: m = clock, n = config per priority. */
public final class j2_2 {
    public final int kind;
    public Object m;
    public Object n = new HashMap<>();

    public j2_2(int kind) {
        this.kind = kind;
    }
}
