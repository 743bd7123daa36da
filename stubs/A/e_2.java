package A;

import java.util.Set;

/** Stand-in for datatransport's ConfigValue builder (obfuscated): b = delta, c = max allowed delay, d_2 = flags. */
public final class e_2 {
    public final int kind;
    public Set d_2;
    public Long b;
    public Long c;

    public e_2(int kind) {
        this.kind = kind;
    }

    public f1.c_2 j() {
        String missing = "";
        if (b == null) {
            missing = " delta";
        }
        if (c == null) {
            missing += " maxAllowedDelay";
        }
        if (d_2 == null) {
            missing += " flags";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new f1.c_2(b, c, d_2);
    }
}
