/*
 * Logs liveness failures at debug level: a WithHintException logs its hint, and any other
 * LivenessException logs a fixed unknown-failure line under the same tag.
 */
package pl.dorlelor.square.ui.view.verification

import android.util.Log
import pl.sylano.offlineliveness.liveness.exceptions.LivenessException

object RenderErrorLogger : (LivenessException) -> Unit {
    override fun invoke(error: LivenessException) {
        when (error) {
            is LivenessException.WithHintException -> Log.d(
                "RENDER_DEBUG",
                "Hint: ${error.getHint()}"
            )

            else -> Log.d("RENDER_DEBUG", "Unknown failure!")
        }
    }
}
