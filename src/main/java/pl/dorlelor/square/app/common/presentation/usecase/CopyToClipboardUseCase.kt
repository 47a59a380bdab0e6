/*
 * Copies a string to the clipboard and then triggers a haptic click as feedback; get returns
 * nothing.
 */
package pl.dorlelor.square.app.common.presentation.usecase

import pl.dorlelor.square.app.common.repository.clipboard.ClipboardRepository
import pl.dorlelor.square.app.common.repository.haptic_feedback.HapticFeedbackRepository

class CopyToClipboardUseCase(
    private val clipboardRepository: ClipboardRepository,
    private val hapticFeedbackRepository: HapticFeedbackRepository,
) : ParamSupplierUseCase<String, Unit> {

    override fun get(input: String) {
        clipboardRepository.copy(input)
        // The click runs only after copy returns, so a copy that throws gives no feedback.
        hapticFeedbackRepository.performClick()
    }
}
