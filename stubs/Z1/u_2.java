package Z1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Crashlytics' controller (obfuscated): d = the session start time, p = its workers,
 * log = the log lines written ("time message").
 */
public class u_2 {
    public final long d;
    public final r_2 p = new r_2();
    public final List<String> log = new ArrayList<>();

    public u_2(long startTime) {
        this.d = startTime;
    }
}
