/*
 * Turns a Duration into whole seconds, rounding any fraction up; the object's function only
 * forwards to the extension.
 */
package pl.dorlelor.square.app.feature.consent.presentation.code

import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.DurationUnit

object DurationUtils {
    fun toSecondsCeil(duration: Duration): Int = duration.toSecondsCeil()
}

// Rounds up, so 1.2 gives 2 while 3.0 stays 3.
fun Duration.toSecondsCeil(): Int = ceil(toDouble(DurationUnit.SECONDS)).toInt()
