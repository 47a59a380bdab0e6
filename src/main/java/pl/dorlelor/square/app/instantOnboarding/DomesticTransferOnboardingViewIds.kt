/*
 * Maps each domestic transfer onboarding step to its view ids, and gives an empty list for any
 * other step.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object DomesticTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        // Every transfer flow in this package returns these same two ids for TRANSFER_MENU, so a
        // change here should be mirrored in the others.
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        Step.SENDER -> listOf("transfer_sender_section")
        Step.RECIPIENT -> listOf(
            "transfer_recipient_header_item",
            "transfer_recipient_name_item",
        )
        Step.TRANSFER_MODE -> listOf("transfer_mode_section")
        Step.TRANSFER_DATE -> listOf("transfer_domestic_date_section")
        else -> emptyList()
    }
}
