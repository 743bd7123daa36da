package i1;

/** Stand-in for datatransport's Clock (obfuscated): a = current time in milliseconds. */
public interface a_2 {
    long a();
}
