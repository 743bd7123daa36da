/*
 * Suspends while the flow is collected into a SinkCollector wrapping the sink.
 */
package app.playback

import kotlinx.coroutines.flow.Flow
import sink.FrameSink

internal class ReceiveFlowCollector(private val flow: Flow<Any?>, private val sink: FrameSink) {
    suspend fun collect() = flow.collect(SinkCollector(0, sink))
}
