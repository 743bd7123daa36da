package s3;

/** Stand-in for the Flutter embedding's DartExecutor (obfuscated); only its identity is used. */
public class b_2 {
}
