/*
 * Tracks a countdown as a fraction of its duration in a state holder.
 */
package pl.dorlelor.square.app.widget

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write

class ProgressTimerModel(private val duration: Duration, elapsed: Duration = duration, val testTag: String) {

    /**
     * elapsed defaults to duration, so the initial value is 1.0, and this first value is not
     * clamped.
     */
    val progress: StateHolder<Double> = FlowFactory.createReadOnlyValue(elapsed / duration)

    fun updateProgress(elapsed: Duration) {
        // The ratio is clamped to 0..1, so with a 30 s duration 45 s gives 1.0 and −5 s gives 0.0.
        progress.write((elapsed / duration).coerceAtLeast(0.0).coerceAtMost(1.0))
    }
}
