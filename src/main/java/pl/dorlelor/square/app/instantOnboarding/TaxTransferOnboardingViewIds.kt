/*
 * Maps tax transfer onboarding steps to view ids, and any other step to an empty list.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object TaxTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        // Each tax step after TRANSFER_MENU returns a header and end id pair. TRANSFER_DETAILS has
        // its own tax-prefixed ids here, unlike the BLIK, top-up and VAT flows.
        Step.TAX_FORM_TYPE -> listOf(
            "transfer_tax_type_header",
            "transfer_tax_type_end",
        )
        Step.TAX_FORM_ADDITIONAL_INFO -> listOf(
            "transfer_tax_additional_header",
            "transfer_tax_additional_end",
        )
        Step.TRANSFER_DETAILS -> listOf(
            "transfer_tax_details_header",
            "transfer_tax_details_end",
        )
        else -> emptyList()
    }
}
