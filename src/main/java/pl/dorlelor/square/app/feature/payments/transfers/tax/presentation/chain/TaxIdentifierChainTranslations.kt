/*
 * Carries the rich-text labels for the tax office name and micro account infobox, compared by
 * value.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import pl.dorlelor.square.app.widget.RichText

data class TaxIdentifierChainTranslations(
    val taxOfficeNameLabel: RichText,
    val taxOfficeNameTaxOffice: RichText,
    val microAccountNumberInfoboxTitle: RichText,
    val microAccountNumberInfoboxText: RichText,
)
