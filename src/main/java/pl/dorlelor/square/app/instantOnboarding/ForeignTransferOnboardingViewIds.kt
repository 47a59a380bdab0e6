/*
 * Maps foreign transfer onboarding steps to view ids and returns an empty list for any other step.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object ForeignTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        // Both detail steps return a pair of ids, one ending in header and one in end, instead of
        // a single section id.
        Step.RECIPIENT_DETAILS -> listOf(
            "transfer_foreign_details_header",
            "transfer_foreign_details_end",
        )
        Step.RECIPIENT_BANK_DETAILS -> listOf(
            "transfer_foreign_bank_header",
            "transfer_foreign_bank_end",
        )
        Step.TRANSFER_CHARGES -> listOf("transfer_foreign_charges")
        else -> emptyList()
    }
}
