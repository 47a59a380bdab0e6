/*
 * Turns a ForeignTransferSummary into the summary screen model: a title, one section with a header
 * and description, a list of rows and a single button. Each private row builder pairs a translated
 * caption with one field of the input. buildSummary adds these rows in a fixed order and mixes in
 * shared rows from TransferSummaryRows, which it reaches through local wrapper names. Builders
 * that can return null, among them the additional-info, recipient-address and email rows, are
 * dropped by the final filterNotNull, so the list keeps only rows with content, in the order they
 * were added.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.productRow
import pl.dorlelor.square.app.common.mapper.productRowWithAmount
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferSummary
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.transfer.TransferForeignTranslations

/**
 * Stateless object: each builder depends only on its argument, so buildSummary can be called again
 * for another summary.
 */
internal object ForeignTransferSummaryRows : TransferSummaryRows {

    private fun nameRow(input: ForeignTransferSummary): MultiTitleRow? {
        // Returns null when additionalInfo is absent, so buildSummary leaves no row for it;
        // otherwise the text sits under the accountNumberIncompatible caption.
        val additionalInfo = input.additionalInfo ?: return null

        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.accountNumberIncompatible,
            title = additionalInfo
        )
    }

    /**
     * Shows the BIC/SWIFT code as entered, the same value that toRequest puts into the request's
     * bank.
     */
    private fun accountRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.bicOrSwiftLabel,
            title = input.bicOrSwift
        )
    }

    /**
     * Shows the emitter field under the country caption.
     */
    private fun amountRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.countryLabel,
            title = input.emitter
        )
    }

    private fun chargeTypeRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.feeCover.title,
            title = Translations.TransferTranslations.foreign.feeCover.getTypeTranslations().getTranslation(input.feeCoverType.name)
        )
    }

    /**
     * The title is the account number as formatted by AccountNumberFormatter; when transferInfo
     * holds no value and the entered bank name is empty, the description is null and the row has
     * none.
     */
    private fun bankRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.accountNumberLabel,
            title = createPlainText(
                AccountNumberFormatter.formatNumber(input.accountNumber)
            ),
            // Bank name from the transfer info, otherwise the entered bank name when it is not empty
            description = (input.transferInfo.optional.getOrNull()?.name
                ?: input.recipientBankName.takeIf { it.isNotEmpty() })
                ?.let(::createPlainText)
        )
    }

    private fun bankAddressRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.bankAddress,
            title = input.recipientBankAddress
        )
    }

    private fun bankNameRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.bankNameLabel,
            title = input.recipientBankName
        )
    }

    private fun countryRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.countryPrompt,
            title = input.recipientCountry
        )
    }

    /**
     * Takes its text from description, not from additionalInfo, which nameRow shows.
     */
    private fun additionalInfoRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.detailsAdditionalInfo.label,
            title = input.description
        )
    }

    /**
     * Shows the transfer type, reached through the titleDetails and titleLabel aliases defined
     * below.
     */
    private fun titleRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.titleLabel,
            title = input.titleDetails
        )
    }

    /**
     * Rows appear in the order they are added; nullable results from nameRow, referenceRow,
     * emailConfirmationRow and any shared builder that returns null are removed before the list
     * reaches the model.
     */
    fun buildSummary(input: ForeignTransferSummary): ProcessSummaryModel {
        return ProcessSummaryModel(
            title = Translations.TransferTranslations.foreign.title,
            section = ProcessSummaryModel.SummaryListModel(
                Translations.TransferTranslations.foreign.sectionTitle,
                Translations.TransferTranslations.foreign.sectionSubtitle,
                buildList {
                    // First row: the source product with its amount, under the from-account
                    // caption that amountLabel supplies.
                    add(
                        productRowWithAmount(
                            product = input.product,
                            label = Translations.TransferTranslations.foreign.amountLabel
                        )
                    )
                    add(amountRow(input))
                    add(additionalInfoRow(input))
                    add(countryRow(input))
                    // reference holds the recipient address; a null reference adds null here,
                    // which filterNotNull later removes.
                    add(referenceRow(input.reference))
                    add(bankRow(input))
                    add(accountRow(input))
                    add(bankNameRow(input))
                    add(bankAddressRow(input))
                    // The literal true is passed as isVisible to the shared amount row.
                    add(transferAmountRow(input.transferInfo, input.amount, true))
                    add(transferInfoRow(input.transferInfo))
                    add(transferTitleRow(input.title))
                    add(titleRow(input))
                    add(chargeTypeRow(input))
                    add(payoutDateRow(input.selectedDate))
                    add(
                        productRow(
                            input.feePaymentProduct,
                            Translations.TransferTranslations.foreign.feePaymentProductLabel
                        )
                    )
                    // Uses addAll because the shared infoRows builder returns a collection of rows
                    // for the transfer info, unlike transferInfoRow above.
                    addAll(transferInfoRows(input.transferInfo))
                    add(nameRow(input))
                    add(emailConfirmationRow(input.emailConfirmation))
                }.filterNotNull()
            ),
            buttons = listOf(summaryButton())
        )
    }
}

/**
 * The foreign summary's texts under the names the rows read: the transfer summary's header and description (as the
 * other transfer summaries use them), its source account caption for the product row, and the transfer type caption
 * for the row [ForeignTransferSummaryRows] shows the transfer type in.
 */
private val TransferForeignTranslations.sectionTitle get() = Translations.TransferTranslations.summary.summaryHeader()
private val TransferForeignTranslations.sectionSubtitle get() = Translations.TransferTranslations.summary.summaryBody()
private val TransferForeignTranslations.amountLabel get() = Translations.TransferTranslations.summary.headerFromAccount()
private val TransferForeignTranslations.titleLabel get() = transferTypeLabel

/** The transfer type (SWIFT, SEPA), the one detail of the summary no other row shows. */
private val ForeignTransferSummary.titleDetails get() = transferType

/**
 * Lets buildSummary pass the product as a named argument, while the shared extension takes it as
 * its receiver.
 */
private fun productRowWithAmount(product: BaseProduct, label: RichText) = product.productRowWithAmount(label)

/** The recipient's address (the transfer's reference, as TransferParams names it), when there is one. */
private fun TransferSummaryRows.referenceRow(address: String?) = address?.let {
    MultiTitleRow(caption = Translations.TransferTranslations.summary.detailsTransferRecipientAddress(), title = it)
}

/** The rows of [TransferSummaryRows] under the names the foreign summary calls. */
private fun TransferSummaryRows.transferAmountRow(transferInfo: TransferInfo, money: Money, isVisible: Boolean) =
    amount(transferInfo, money, isVisible)

private fun TransferSummaryRows.transferInfoRow(transferInfo: TransferInfo) = infoRow(transferInfo)

private fun TransferSummaryRows.transferTitleRow(title: String?) = titleRow(title)

private fun TransferSummaryRows.payoutDateRow(date: LocalDate) = selectedDateRow(date)

private fun TransferSummaryRows.transferInfoRows(transferInfo: TransferInfo) = infoRows(transferInfo)

/** The address the confirmation is sent to, when one is given. */
private fun emailConfirmationRow(email: String?) = email?.let {
    MultiTitleRow(caption = Translations.TransferTranslations.summary.confirmationEmailAddress(), title = it)
}
