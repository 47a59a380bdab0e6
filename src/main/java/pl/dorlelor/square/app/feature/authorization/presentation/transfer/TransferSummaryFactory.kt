/*
 * Builds the summary screen model for a phone transfer. The model combines rows taken from the
 * input, a title and subtitle from translations, and a single confirm button. The row helpers come
 * from TransferSummaryRows, plus two private adapters at the end of the file that rename the
 * product row and phone row calls.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel.SummaryListModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferSummary
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

object TransferSummaryFactory :
    TransferSummaryRows {

    fun buildSummary(
        input: PhoneTransferSummary,
    ): ProcessSummaryModel {
        // filterNotNull below drops any null entries from this list while keeping the remaining
        // rows in the order written here. The fee row needs no input.
        val list = listOf(
            input.sourceProduct.productRowWithText(
                paymentName = TransferTranslations.summary.productAmountLabel,
            ),
            recipientRow(recipient = input.recipientName),
            PhoneTransferSummaryRows.phoneNumberRow(phoneNumber = input.recipientPhone),
            moneyRow(money = input.amount),
            titleRow(title = input.title),
            dateRow(date = input.selectedDate),
            feeRow()
        )

        return ProcessSummaryModel(
            richTitle = TransferTranslations.summary.phoneTransferTitle(),
            summary = SummaryListModel(
                title = TransferTranslations.summary.summaryHeader,
                subtitle = TransferTranslations.summary.phoneTransferSummaryBody(),
                sections = list.filterNotNull()
            ),
            buttons = buildList {
                // The confirm button is the only button added.
                add(confirmButton())
            }
        )
    }
}

/** The source product row under the name the phone summary calls, its caption given as paymentName. */
private fun pl.dorlelor.square.app.common.domain.BaseProduct.productRowWithText(paymentName: pl.dorlelor.square.app.widget.RichText) =
    productRowWithSpace(paymentName)

/** The recipient's phone number row: the BLIK phone row of [PhoneRows]. */
private object PhoneTransferSummaryRows : pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.PhoneRows {
    // Delegates straight to phoneRow from PhoneRows with the recipient's number.
    fun phoneNumberRow(phoneNumber: pl.dorlelor.square.app.common.domain.PhoneNumber) = phoneRow(phoneNumber)
}
