/*
 * Builds the confirmation screen model for a VAT transfer between the user's own products from an
 * OwnVatTransferSummary. createSummary lists the source and destination products, each followed by
 * its related account. Then come the amount, the transfer info, the optional owner row, the tax
 * identifier type and value, the date, further info rows and the description. Null rows are
 * dropped, and a confirm button plus an optional cancel button are added. Row helpers come from
 * TransferSummaryRows and TaxIdentifierRows, with private extensions below renaming summary fields
 * and helper calls.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.productRow
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TaxIdentifierRows
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferSummary
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

internal object OwnVatTransferSummaryFactory : TransferSummaryRows, TaxIdentifierRows {

    fun createSummary(input: OwnVatTransferSummary): ProcessSummaryModel {
        // Null entries stay in the builder and are removed by filterNotNull below; the owner row
        // is null whenever no owner name was sent.
        val rows = buildList {
            add(input.sourceProduct.productRow(Translations.Transfers.summary.productAmountLabel))
            add(input.sourceAccount.accountRow(Translations.Transfers.summary.accountLabel))
            add(input.destinationProduct.productRow(Translations.Transfers.summary.destinationLabel))
            add(input.destinationAccount.accountRow(Translations.Transfers.summary.accountLabel))

            add(amountRow(input.amount))

            // Unlike the own transfer summary, the single info row here is added for every
            // transfer, and this summary uses an amount row where that one has a fee row.
            add(infoRow(input.transferInfo))

            add(MultiTitleRow(Translations.Transfers.summary.ownerLabel, input.ownerName))
            // The identifier type and its value are shown as separate rows, each with its own
            // caption.
            add(taxTypeRow(input.taxIdentifierType, Translations.Transfers.summary.taxTypeLabel))
            add(taxIdentifierRow(input.taxIdentifier, Translations.Transfers.summary.taxIdentifierLabel))

            add(dateRow(input.date))
            addAll(infoRows(input.transferInfo))

            add(textRow(input.description))
        }

        val content = ProcessSummaryModel.SummaryListModel(
            title = Translations.Transfers.summary.summaryHeader,
            description = Translations.Transfers.summary.summaryDescription,
            rows = rows.filterNotNull()
        )
        val buttons: List<Button> = buildList {
            add(confirmButton())
            // The cancel button is offered only when the summary can be saved for later; confirm
            // is always present and first.
            if (input.isCanBeSavedForLater) {
                add(cancelButton())
            }
        }

        return ProcessSummaryModel(Translations.Transfers.summary.screenTitle, content, buttons)
    }
}

/** The summary's fields under the names the rows read them by: each product's related account, the chosen date. */
private val OwnVatTransferSummary.sourceAccount get() = sourceRelatedProduct
private val OwnVatTransferSummary.destinationProduct get() = destination
private val OwnVatTransferSummary.destinationAccount get() = destinationRelatedProduct
private val OwnVatTransferSummary.date get() = selectedDate
private val OwnVatTransferSummary.isCanBeSavedForLater get() = canBeSavedForLatter

/** The tax identifier rows under the names the summary calls, with the captions it passes. */
private fun TaxIdentifierRows.taxTypeRow(type: NationalIdentifierType, caption: RichText) = taxIdentifierType(type, caption)
private fun TaxIdentifierRows.taxIdentifierRow(identifier: String, caption: RichText) = taxIdentifier(identifier, caption)

/** OwnVatPresenter passes the owner name (set only when the user switched it on) in the summary's emailConfirmation slot. */
private val OwnVatTransferSummary.ownerName get() = emailConfirmation

/** The owner row only when an owner name was sent; the summary drops null rows. */
private fun MultiTitleRow(caption: RichText, title: String?): MultiTitleRow? =
    title?.let { MultiTitleRow(caption, pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(it)) }
