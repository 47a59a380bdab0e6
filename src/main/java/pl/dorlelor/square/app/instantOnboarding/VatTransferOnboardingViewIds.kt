/*
 * Maps VAT transfer onboarding steps to view ids, with an empty list for steps not listed. Of all
 * the flows here, this one covers the most steps.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object VatTransferOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.TRANSFER_MENU -> listOf("top_bar", "transfer_tabs")
        Step.BUSINESS_ACCOUNT_INFO -> listOf("transfer_vat_company_account")
        // Each of the four middle steps returns two ids from the VAT transfer screen.
        Step.RECIPIENT_DETAILS -> listOf(
            "transfer_vat_recipient_section_header",
            "transfer_vat_recipient_section_account_number",
        )
        Step.TRANSFER_DETAILS -> listOf(
            "transfer_vat_detail_section_gross_amount",
            "transfer_vat_detail_section_vat_amount",
        )
        Step.VAT_FORM_ADDITIONAL_INFO -> listOf(
            "transfer_vat_section_invoice_number",
            "transfer_vat_section_issuer_identifier_number",
        )
        // The domestic flow's TRANSFER_MODE step uses this same id, transfer_mode_section.
        Step.TRANSFER_MODE -> listOf("transfer_mode_section")
        else -> emptyList()
    }
}
