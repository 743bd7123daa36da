package h4

class h_2 : ClassCastException {
    /**
     * The default message matches a failed Kotlin cast of null to Array<T>.
     */
    constructor() : super("null cannot be cast to non-null type kotlin.Array<T>")
    constructor(s: String?) : super(s)
}
