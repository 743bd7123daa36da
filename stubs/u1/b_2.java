package u1;

/** Stand-in for Play-services' DefaultClock under its obfuscated name: the same clock as clock.ElapsedClock. */
public class b_2 extends clock.ElapsedClock {
}
