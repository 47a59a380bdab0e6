/*
 * Click feedback calls onStart and error feedback calls onStop on the injected Lifecycle, with
 * nothing else done.
 */
package pl.dorlelor.square.app.common.repository.haptic_feedback

import pl.dorlelor.square.lib.Lifecycle

internal class HapticFeedbackRepositoryImpl(
    private val hapticFeedback: Lifecycle
) : HapticFeedbackRepository {

    override fun performClick() {
        hapticFeedback.onStart()
    }

    override fun performError() {
        hapticFeedback.onStop()
    }
}
