package f1;

import java.util.Map;

/** Stand-in for datatransport's SchedulerConfig (obfuscated): a clock and one config value per priority. */
public final class b_2 {
    public final i1.a_2 clock;
    public final Map values;

    public b_2(i1.a_2 clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
