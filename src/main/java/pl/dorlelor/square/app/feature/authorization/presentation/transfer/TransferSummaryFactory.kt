package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.productRowWithText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel.SummaryListModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferSummary
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * Builds the summary for a transfer to a phone number.
 */
object TransferSummaryFactory :
    TransferSummaryRows {

    fun buildSummary(
        input: PhoneTransferSummary,
    ): ProcessSummaryModel {
        // Null rows are dropped below, so the screen shows the present rows in this order.
        val list = listOf(
            input.sourceProduct.productRowWithText(
                paymentName = TransferTranslations.node.text,
            ),
            recipientRow(recipient = input.recipientName),
            PhoneTransferSummaryRows.phoneNumberRow(phoneNumber = input.recipientPhone),
            moneyRow(money = input.amount),
            titleRow(title = input.title),
            dateRow(date = input.selectedDate),
            feeRow()
        )

        return ProcessSummaryModel(
            richTitle = TransferTranslations.node.richTitle,
            summary = SummaryListModel(
                title = TransferTranslations.node.header,
                subtitle = TransferTranslations.node.description,
                sections = list.filterNotNull()
            ),
            buttons = buildList {
                // This summary offers only the confirm button.
                add(confirmButton())
            }
        )
    }
}
