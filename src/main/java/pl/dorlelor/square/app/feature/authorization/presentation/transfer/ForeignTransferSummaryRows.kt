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

/**
 * Builds the confirmation summary for a foreign transfer. Rows appear in the order they are added,
 * and null rows are dropped by the final filterNotNull.
 */
object ForeignTransferSummaryRows : TransferSummaryRows {

    /**
     * Returns null when additionalInfo is absent, which leaves this row out of the summary
     * entirely.
     */
    private fun nameRow(input: ForeignTransferSummary): MultiTitleRow? {
        val additionalInfo = input.additionalInfo ?: return null

        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.accountNumberIncompatible,
            title = additionalInfo
        )
    }

    private fun accountRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.bicOrSwiftLabel,
            title = input.bicOrSwift
        )
    }

    private fun amountRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.countryLabel,
            title = input.emitter
        )
    }

    /**
     * The enum constant's name is substituted into the translated template, so renaming a fee
     * cover constant changes the displayed text.
     */
    private fun chargeTypeRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.feeCover,
            title = Translations.TransferTranslations.common.chargeType.names.format(input.feeCoverType.name)
        )
    }

    /**
     * An empty entered bank name counts as absent, so the description becomes null rather than
     * blank text.
     */
    private fun bankRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.accountNumberLabel,
            title = createPlainText(
                AccountNumberFormatter.formatNumber(input.accountNumber)
            ),
            // Bank name from the transfer info, otherwise the entered bank name when it is not empty
            description = (input.transferInfo.bank.value?.name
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

    private fun additionalInfoRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.detailsAdditionalInfo,
            title = input.description
        )
    }

    private fun titleRow(input: ForeignTransferSummary): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.foreign.titleLabel,
            title = input.titleDetails
        )
    }

    /**
     * The order of the add calls is the display order. The list is built with nullable entries,
     * and filterNotNull removes the omitted rows without leaving gaps.
     */
    fun buildSummary(input: ForeignTransferSummary): ProcessSummaryModel {
        return ProcessSummaryModel(
            title = Translations.TransferTranslations.foreign.title,
            section = ProcessSummaryModel.Section(
                Translations.TransferTranslations.foreign.sectionTitle,
                Translations.TransferTranslations.foreign.sectionSubtitle,
                buildList {
                    add(
                        productRowWithAmount(
                            product = input.product,
                            label = Translations.TransferTranslations.foreign.amountLabel
                        )
                    )
                    add(amountRow(input))
                    add(additionalInfoRow(input))
                    add(countryRow(input))
                    add(referenceRow(input.reference))
                    add(bankRow(input))
                    add(accountRow(input))
                    add(bankNameRow(input))
                    add(bankAddressRow(input))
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
                    // Adds however many rows transferInfoRows returns, which may be none, between
                    // the fee product row and the optional name row.
                    addAll(transferInfoRows(input.transferInfo))
                    add(nameRow(input))
                    add(emailConfirmationRow(input.emailConfirmation))
                }.filterNotNull()
            ),
            buttons = listOf(summaryButton())
        )
    }
}
