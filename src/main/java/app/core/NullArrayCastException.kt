/*
 * A ClassCastException with either a fixed default message or one the caller gives, which may be
 * null.
 */
package app.core

class NullArrayCastException : ClassCastException {
    /**
     * The default message matches a failed Kotlin cast of null to Array<T>.
     */
    constructor() : super("null cannot be cast to non-null type kotlin.Array<T>")
    constructor(message: String?) : super(message)
}
