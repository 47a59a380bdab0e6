/*
 * getDefaultTimeout returns the shared TIMEOUT_IN_MILLIS value, which is initialised once with the
 * file.
 */
package pl.dorlelor.square.app.common.util.timer

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The value is 20 milliseconds, not seconds.
 */
val TIMEOUT_IN_MILLIS: Duration = 20.toDuration(DurationUnit.MILLISECONDS)

object TimeoutDefaults {
    fun getDefaultTimeout(): Duration = TIMEOUT_IN_MILLIS
}
