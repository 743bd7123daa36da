package G1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase measurement's service host (obfuscated): x is the scion (null before it
 * starts), h() its worker; logged keeps the events the queued tasks logged.
 */
public class D1_2 {
    public n0_2 x;
    public final E1_2 worker = new E1_2();
    public final List<Object[]> logged = new ArrayList<>();

    public E1_2 h() {
        return worker;
    }
}
