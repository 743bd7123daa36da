/*
 * Empty final class with no fields or methods.
 */
package com.briririo.p2p.tutk.jni;

public final class JNINativeDecode {}
