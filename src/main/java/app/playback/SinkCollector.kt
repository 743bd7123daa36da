/*
 * Forwards each value a flow emits straight to the FrameSink; emit never reads the mode value.
 */
package app.playback

import kotlinx.coroutines.flow.FlowCollector
import sink.FrameSink

/** Hands every collected frame to the sink; [mode] tells the collecting call site. */
internal class SinkCollector(val mode: Int, private val sink: FrameSink) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.accept(value)
}
