package q1;

/** Stand-in for the obfuscated event-handler interface that ServiceAdapter implements: g hands an event on. */
public interface c_2 {
    void g(n1.b_2 event);
}
