package measurement;

/** Stand-in for a Firebase measurement component (obfuscated in the real library) that ServiceAdapter only holds. */
public class MeasurementComponent {
}
