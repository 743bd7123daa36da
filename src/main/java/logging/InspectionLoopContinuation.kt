/*
 * Repeats an inspection pass for LogInspectionService until the launched scope stops being active,
 * and InspectionLoopContinuation only forwards its scope and service to the loop. Each pass raises
 * the service's retryCount, which the loop never resets, and that count picks the sleep before the
 * next pass.
 */
package logging

import com.briririo.logsystem.services.LogInspectionService
import support.OutlinedHelpers
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.ErrorReporter as Logger
import app.telemetry.StoreHolder as LogRepository
import shared.LogLimits
import java.util.HashMap
import kotlin.coroutines.Continuation

// Inspects while the scope is active, waiting longer as empty inspections add up.
suspend fun inspectionLoop(scope: CoroutineScope, receiver: LogInspectionService) {
    while (scope.isActive) {
        var emptyCount = receiver.retryCount
        emptyCount++
        receiver.retryCount = emptyCount
        // Setting running makes later passes skip this block for as long as running stays true.
        if (LogLimits.maxLimit <= 0 && !receiver.running) {
            Logger.info("---- EmptyInspectionCount:" + emptyCount + " Thread:" + Thread.currentThread().name + " currentLogNum:0  maxLimit:" + LogLimits.maxLimit + "  isUploading:" + receiver.running + " ----")
            receiver.running = true
            receiver.repositoryFactory.value as LogRepository
            HashMap<Any, Any>()
            OutlinedHelpers.invokeIfSet(AppConfig.instance.value)
        }
        // The ranges overlap and when takes the first match, so a count of 10 waits 3 s, 11 waits
        // 6 s, 21 waits 12 s and 31 or more waits 30 s.
        val newDelay = when (emptyCount) {
            in 0..10 -> 3L
            in 10..20 -> 6L
            in 20..30 -> 12L
            else -> 30L
        } * 1000L
        delay(newDelay)
    }
}

// The coroutine body that LogInspectionService launches: runs the loop in the launched scope.
class InspectionLoopContinuation(private val receiver: LogInspectionService, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = inspectionLoop(scope, receiver)
}
