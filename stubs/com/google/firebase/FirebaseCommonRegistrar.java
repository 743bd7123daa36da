package com.google.firebase;

/** Stand-in for firebase-common's FirebaseCommonRegistrar: a makes a value safe for a version string. */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
