package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.PhoneRows
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferSummary
import pl.dorlelor.square.lib.translations.Translations.PhoneTransferTranslations

internal object PrepaidSummaryMapper : TransferSummaryRows, PhoneRows {

    /**
     * Rows appear in a fixed order: product, optional note, operator with phone, amount, date. The
     * model always has exactly one button row.
     */
    fun toSummary(input: PrepaidTransferSummary): ProcessSummaryModel {
        val title = PhoneTransferTranslations.labels.screenTitle
        val summary = ProcessSummaryModel.SummaryListModel(
            PhoneTransferTranslations.labels.header,
            PhoneTransferTranslations.labels.description,
            buildList {
                add(input.product.productRowWithSpace(label = PhoneTransferTranslations.labels.productLabel))
                // An empty description drops the info row, so a transfer without a note shows four
                // rows instead of five.
                if (input.description.isNotEmpty()) add(infoRow(input.description))
                add(operatorRow(input.phoneNumber, input.operator))
                add(amountRow(input.amount))
                add(dateRow(input.selectedDate))
            }
        )
        val button = buildList { add(buttonRow()) }

        return ProcessSummaryModel(title, summary, button)
    }
}
