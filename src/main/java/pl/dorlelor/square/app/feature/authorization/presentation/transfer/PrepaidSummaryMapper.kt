/*
 * Builds the prepaid top-up summary screen: a title, a list of summary rows and a single confirm
 * button. The row builders come from the two row interfaces the mapper implements, reached through
 * small private adapters that rename their parameters. All texts are read from the transfer
 * translations through a private label holder.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.PhoneRows
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferSummary
import pl.dorlelor.square.lib.translations.Translations.PhoneTransferTranslations

internal object PrepaidSummaryMapper : TransferSummaryRows, PhoneRows {

    /**
     * Rows appear in a fixed order: source product, recipient name when present, phone with
     * operator, amount, payment date. For an empty description the list holds four rows instead of
     * five.
     */
    fun toSummary(input: PrepaidTransferSummary): ProcessSummaryModel {
        val title = PhoneTransferTranslations.labels.screenTitle
        val summary = ProcessSummaryModel.SummaryListModel(
            PhoneTransferTranslations.labels.header,
            PhoneTransferTranslations.labels.description,
            buildList {
                add(input.product.productRowWithSpace(label = PhoneTransferTranslations.labels.productLabel))
                // An empty string adds no row, but a blank non-empty one, such as a single space,
                // still does.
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

/**
 * The prepaid summary's texts under the names the mapper reads: the top-up's title, and the transfer summary's header,
 * description and source account caption, as the own VAT summary uses them.
 */
private val PhoneTransferTranslations.labels get() = PrepaidSummaryLabels

/**
 * Every label is a getter, so the translation is looked up on each read rather than once when the
 * object is first used.
 */
private object PrepaidSummaryLabels {
    val screenTitle get() = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.prepaid.getTitle()
    val header get() = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.summary.summaryHeader
    val description get() = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.summary.summaryDescription
    val productLabel get() = pl.dorlelor.square.lib.translations.Translations.TransferTranslations.summary.productAmountLabel
}

/**
 * Forwards the label as the caption argument of the shared product row builder.
 */
private fun pl.dorlelor.square.app.common.domain.BaseProduct.productRowWithSpace(label: pl.dorlelor.square.app.widget.RichText) =
    productRowWithSpace(caption = label)

/** The top-up's description is the recipient name (PrepaidTransferSummary), shown under the recipient caption. */
private fun TransferSummaryRows.infoRow(recipientName: String) = recipientRow(recipientName)

/**
 * The operator may be null; it is passed through unchanged to the phone operator row.
 */
private fun PhoneRows.operatorRow(
    phoneNumber: pl.dorlelor.square.app.common.domain.PhoneNumber,
    operator: pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo.Operator?,
) = phoneOperatorRow(phoneNumber, operator)

/** The summary's one button: confirm. */
private fun TransferSummaryRows.buttonRow() = confirmButton()
