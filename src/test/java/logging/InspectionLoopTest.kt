/*
 * Runs inspectionLoop on virtual time and counts its passes through retryCount; the at helper
 * moves the clock to an absolute time and runs whatever is due then.
 */
package logging

import com.briririo.logsystem.services.LogInspectionService
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.LogLimits

@RunWith(RobolectricTestRunner::class)
class InspectionLoopTest {
    private fun TestScope.at(millis: Long) {
        advanceTimeBy(millis - testScheduler.currentTime)
        runCurrent()
    }

    @Test
    fun backsOffFrom3To30SecondsAndUploadsOnceTheLimitIsReached() = runTest {
        val service = LogInspectionService()
        LogLimits.maxLimit = 30
        val job = launch { inspectionLoop(this, service) }
        at(0)
        assertEquals(1, service.retryCount)
        assertFalse(service.running)
        LogLimits.maxLimit = 0
        at(2_999)
        assertEquals(1, service.retryCount)
        // With maxLimit at 0, the pass at 3 s sets running, which the pass at 0 did not do while
        // the limit was 30.
        at(3_000)
        assertTrue(service.running)
        // The gap is 3 s ten times (11 passes by 30 s), 6 s ten times (21 by 90 s) and 12 s ten
        // times (31 by 210 s), then 30 s.
        val expected = mapOf(29_999L to 10, 30_000L to 11, 36_000L to 12, 90_000L to 21,
            102_000L to 22, 209_999L to 30, 210_000L to 31, 239_999L to 31, 240_000L to 32)
        for ((time, count) in expected) {
            at(time)
            assertEquals("passes at $time ms", count, service.retryCount)
        }
        job.cancel()
        at(400_000)
        assertEquals(32, service.retryCount)
        assertTrue(job.isCancelled)
    }
}
