/*
 * Maps top-up transfer onboarding steps to view ids, and any other step to an empty list.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object TopUpTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        // The TRANSFER_DETAILS step points at recipient-section ids in this flow.
        Step.TRANSFER_DETAILS -> listOf(
            "transfer_top_up_recipient_section_header",
            "transfer_top_up_recipient_section_phone_operator",
        )
        Step.TERMS_AND_CONDITIONS -> listOf("transfer_top_up_agreement_section_header")
        else -> emptyList()
    }
}
