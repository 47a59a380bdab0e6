/*
 * Maps own-transfer onboarding steps to view ids, with an empty list for other steps.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object OwnTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        // transfer_sender_section is also the id used by the domestic flow's SENDER step.
        Step.SENDER_AND_RECIPIENT -> listOf(
            "transfer_sender_section",
            "transfer_own_recipient_header_section",
        )
        Step.TRANSFER_CARD_REPAYMENT -> listOf("transfer_own_recipient_card_section")
        else -> emptyList()
    }
}
