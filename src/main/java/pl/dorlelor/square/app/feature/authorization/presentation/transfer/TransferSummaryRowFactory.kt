/*
 * Builds the displayed model of a domestic transfer summary. The list holds the shared
 * authorization rows, then the date row, the transfer info rows, the email label row and an
 * optional bordered info text, with any null rows dropped. The buttons are a primary one, plus a
 * secondary one when the summary can be saved for later.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

object TransferSummaryRowFactory : TransferSummaryRows {

    fun buildSummary(input: DomesticTransferSummary): ProcessSummaryModel {
        return ProcessSummaryModel(
            title = Translations.Root.transferSummary.header,
            payload = ProcessSummaryModel.SummaryListModel(
                title = Translations.Root.transferSummary.title,
                description = Translations.Root.transferSummary.description,
                summary = buildList {
                    addAll(AuthorizationTransferRows.buildSummaryItems(input.commonSummary))
                    add(dateRow(input.selectedDate))
                    addAll(transferRows(input.commonSummary.transferInfo))
                    add(labelRow(input.commonSummary.emailConfirmation))
                    input.info?.let { add(BorderedTextItem(it)) }
                }.filterNotNull()
            ),
            nextButtons = buildList {
                add(primaryButton())
                // Without this flag only the primary button is shown, so the save-for-later path
                // has no button.
                if (input.canBeSavedForLatter) {
                    add(secondaryButton())
                }
            }
        )
    }
}
