package io.flutter.embedding.engine.dart;

/** Stand-in for the Flutter embedding's DartExecutor (io.flutter.embedding.engine.dart); only its identity is used. */
public class DartExecutor {
}
