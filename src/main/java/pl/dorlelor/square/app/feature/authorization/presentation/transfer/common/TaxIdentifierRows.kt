/*
 * Builds caption-and-title rows for a tax payment summary: the tax recipient's name, the tax
 * identifier and the identifier's type. The two identifier rows take a caption that defaults to
 * the standard summary label, so a caller can reuse them under another heading.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer.common

import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

interface TaxIdentifierRows {
    fun ownerNameRow(ownerName: String): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.paymentTaxRecipient(),
            title = ownerName,
        )
    }

    fun taxIdentifier(
        taxIdentifier: String,
        caption: RichText = Translations.TransferTranslations.summary.taxIdentifierTitle(),
    ): MultiTitleRow {
        return MultiTitleRow(
            caption = caption,
            title = taxIdentifier,
        )
    }

    fun taxIdentifierType(
        taxIdentifierType: NationalIdentifierType,
        caption: RichText = Translations.TransferTranslations.summary.taxIdentifierTypeTitle(),
    ): MultiTitleRow {
        // The title is looked up in the identifier-types translations by the enum constant's name,
        // so renaming a NationalIdentifierType constant changes which translation is found.
        return MultiTitleRow(
            caption = caption,
            title = Translations.PickerTranslations.identifierTypes().translate(taxIdentifierType.name),
        )
    }
}
