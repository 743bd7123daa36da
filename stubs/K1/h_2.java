package K1;

/** Stand-in for the obfuscated Play-services SuccessContinuation: l maps a result to a new task. */
public interface h_2 {
    tasks.Task l(Object result);
}
