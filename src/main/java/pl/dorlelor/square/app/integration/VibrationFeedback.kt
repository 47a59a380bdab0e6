/*
 * Gives haptic feedback on the lifecycle callbacks: a short buzz on start and a longer multi-pulse
 * pattern on stop.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import android.os.Vibrator
import androidx.core.content.ContextCompat
import pl.dorlelor.square.lib.Lifecycle

internal class VibrationFeedback(context: Context) : Lifecycle {

    private val vibrator: Vibrator? = ContextCompat.getSystemService(context, Vibrator::class.java)
    private val longVibrationPattern = longArrayOf(100, 500, 200, 300, 100)
    private val shortVibrationPattern = longArrayOf(0, 300)
    private val doubleVibrationPattern = longArrayOf(100, 500, 100)

    private fun vibrate(pattern: LongArray) {
        // A null vibrator makes this a no-op; the pattern alternates off/on milliseconds starting
        // with a delay, and -1 plays it once.
        vibrator?.vibrate(pattern, -1)
    }

    override fun onStart() = vibrate(shortVibrationPattern)

    override fun onStop() = vibrate(longVibrationPattern)
}
