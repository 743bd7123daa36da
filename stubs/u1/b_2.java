package u1;

/** Stand-in for Play-services' DefaultClock (obfuscated); only its type is checked. */
public class b_2 {
}
