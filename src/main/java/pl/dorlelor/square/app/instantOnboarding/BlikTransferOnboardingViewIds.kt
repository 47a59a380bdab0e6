/*
 * Maps each step of the BLIK phone transfer walkthrough to the view ids it highlights. Any step
 * outside this flow gets an empty list, so the caller finds no targets instead of an error.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object BlikTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        Step.RECIPIENT_DETAILS -> listOf(
            "transfer_blik_phone_recipient_section_header",
            "transfer_blik_phone_recipient_section_number_item",
        )
        Step.TRANSFER_DETAILS -> listOf(
            "transfer_blik_phone_details_section_header",
            "transfer_blik_phone_details_section_title_item",
        )
        else -> emptyList()
    }
}
