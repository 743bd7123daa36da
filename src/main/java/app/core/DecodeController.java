package app.core;

/** The owner type a DecodeTask of method 0 acts on. */
public final class DecodeController {
}
