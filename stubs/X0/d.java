package X0;

/** Stand-in for datatransport's Priority (obfuscated): exactly these three values. */
public enum d {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
