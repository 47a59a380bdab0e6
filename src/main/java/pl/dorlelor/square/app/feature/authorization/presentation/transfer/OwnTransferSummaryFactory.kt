/*
 * Builds the confirmation screen model for a transfer between the user's own products from an
 * OwnTransferSummary. createSummary lays out the rows in display order and picks the product row
 * style by the transfer trigger type. It then drops any rows that came back null and adds a
 * confirm button, plus a cancel button when the summary can be saved for later. The row and button
 * helpers come from the TransferSummaryRows interface the object implements.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.productRow
import pl.dorlelor.square.app.common.mapper.productRowCaption
import pl.dorlelor.square.app.common.mapper.productRowWithAmount
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferSummary
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

internal object OwnTransferSummaryFactory : TransferSummaryRows {

    fun createSummary(input: OwnTransferSummary): ProcessSummaryModel {
        // Entries may be null; the builder keeps them in place and filterNotNull below removes
        // them, so the add order is the on-screen order of whatever remains.
        val rows = buildList {
            // For DEPOSIT_PAY_LATER the source shows its amount and the destination a caption;
            // every other trigger type uses the plain product row for both.
            if (input.transferTriggerType == OwnTransferOption.DEPOSIT_PAY_LATER) {
                add(
                    input.sourceProduct.productRowWithAmount(Translations.Transfers.summary.productAmountLabel)
                )
                add(
                    input.destination.productRowCaption(Translations.Transfers.summary.destinationLabel)
                )
            } else {
                add(
                    input.sourceProduct.productRow(Translations.Transfers.summary.productAmountLabel)
                )
                add(
                    input.destination.productRow(Translations.Transfers.summary.destinationLabel)
                )
            }

            add(labelRow(input.recipientName))

            add(feeRow(input.transferInfo, input.amount))

            // The single info row is left out for DEPOSIT_PAY_LATER, while the infoRows list
            // further down is added for every trigger type.
            if (input.transferTriggerType != OwnTransferOption.DEPOSIT_PAY_LATER) {
                add(infoRow(input.transferInfo))
            }

            add(titleRow(input.title))

            add(dateRow(input.selectedDate))

            addAll(infoRows(input.transferInfo))

            add(textRow(input.emailConfirmation))

            add(priorityRow(input.priority))

            add(flagRow(input.shouldRetry))
        }

        val content = ProcessSummaryModel.SummaryListModel(
            title = Translations.Transfers.summary.summaryHeader,
            description = Translations.Transfers.summary.summaryDescription,
            rows = rows.filterNotNull()
        )
        val buttons: List<Button> = buildList {
            add(confirmButton())
            if (input.isCanBeSavedForLater) {
                add(cancelButton())
            }
        }

        return ProcessSummaryModel(Translations.Transfers.summary.screenTitle, content, buttons)
    }
}

private val OwnTransferSummary.isCanBeSavedForLater get() = canBeSavedForLatter
