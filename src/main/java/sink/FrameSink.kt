/*
 * A fun interface, so a Kotlin lambda can implement it; frames may be null.
 */
package sink

/** Takes the frames a playback flow delivers. */
fun interface FrameSink {
    fun accept(frame: Any?)
}
