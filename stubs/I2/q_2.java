package I2;

/** Stand-in for Gson's obfuscated ObjectConstructor: j constructs one instance. */
public interface q_2 {
    Object j();
}
