package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.mapper.AccountNumberMapper
import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.productRowNoAmount
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TaxIdentifierRows
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * Builds the tax transfer summary screen. The order of the add calls in buildSummary is the order
 * the rows appear on screen.
 */
object TaxTransferSummaryMapper :
    TransferSummaryRows,
    TaxIdentifierRows {

    /**
     * The title depends on whether the form type is paid. The bank name is shown below the number
     * only when the bank info holds a value, otherwise titleBelow is null.
     */
    private fun bankRow(presentation: TaxTransferSummary) =
        MultiTitleRow(
            title = (when {
                presentation.taxFormType.isPaid -> TransferTranslations.tax.payerTitle
                else -> TransferTranslations.tax.recipientTitle
            }),
            text = AccountNumberMapper.formatAccountNumber(presentation.commonSummary.accountNumber).toText(),
            titleBelow = presentation.commonSummary.info.bank.value?.name?.toText()
        )

    /**
     * Returns null when there is no offer, so the row is dropped by filterNotNull in buildSummary.
     */
    private fun formNumberRow(presentation: TaxTransferSummary) =
        presentation.offer?.let {
            MultiTitleRow(
                title = TransferTranslations.tax.formNumber,
                text = it
            )
        }

    private fun periodRow(presentation: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.period,
            text = presentation.emitterName
        )

    private fun taxFormRow(presentation: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.taxForm,
            text = presentation.taxFormType.displayName
        )

    /**
     * Returns null when there is no obligation identifier, so the row is left out of the list.
     */
    private fun documentNumberRow(summary: TaxTransferSummary) =
        summary.obligationIdentifier?.let {
            MultiTitleRow(
                title = TransferTranslations.taxTransfer.documentNumber,
                text = it
            )
        }

    private fun obligationRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.obligation,
            text = summary.ownerName
        )

    /**
     * Pads the month to two digits, e.g. 3 becomes "03" while 11 stays "11". Returns null when the
     * period has no month.
     */
    private fun periodMonthRow(summary: TaxTransferSummary) =
        summary.period.month?.let {
            MultiTitleRow(
                title = TransferTranslations.taxTransfer.periods.periodMonth,
                text = it.toString().padStart(2, '0')
            )
        }

    private fun periodYearRow(summary: TaxTransferSummary) =
        summary.period.year?.let {
            MultiTitleRow(
                title = TransferTranslations.taxTransfer.periods.periodYear,
                text = it
            )
        }

    private fun periodQuarterRow(summary: TaxTransferSummary) =
        summary.period.quarter?.let {
            MultiTitleRow(
                title = TransferTranslations.taxTransfer.periods.periodQuarter,
                text = it
            )
        }

    /**
     * The lowercased name is used as the translation key, e.g. a name MARCH looks up "march".
     * Returns null when the period has no monthValue.
     */
    private fun monthRow(summary: TaxTransferSummary) =
        summary.period.monthValue?.let {
            MultiTitleRow(
                title = TransferTranslations.taxTransfer.periods.month,
                text = Translations.dates.months.translate(it.name.lowercase())
            )
        }

    /**
     * Returns null when the period has no type, so the row is skipped.
     */
    private fun periodTypeRow(summary: TaxTransferSummary) =
        summary.period.type?.let {
            MultiTitleRow(
                title = TransferTranslations.taxTransfer.periods.periodType,
                text = it
            )
        }

    private fun priorityRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.priorityTitle,
            text = TransferTranslations.taxTransfer.periods.picker(summary.periodType.name)
        )

    private fun amountRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.taxTransfer.periods.amount,
            text = summary.period.amount.toString()
        )

    /**
     * Falls back to the prompt text when there is no tax office or it has no description, so the
     * row is always present.
     */
    private fun recipientRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.recipient,
            text = summary.taxOffice?.description?.toText()
                ?: TransferTranslations.tax.taxOfficeNamePrompt
        )

    /**
     * Rows are added even when null and removed in one pass at the end. An optional row keeps its
     * slot in this order without needing a separate if.
     */
    fun buildSummary(input: TaxTransferSummary) = ProcessSummaryModel(
        title = TransferTranslations.tax.title,
        summary = ProcessSummaryModel.SummaryListModel(
            header = TransferTranslations.tax.header,
            description = TransferTranslations.tax.description,
            rows =
            buildList {
                add(
                    productRowNoAmount(
                        product = input.commonSummary.product,
                        productNameTranslation = TransferTranslations.tax.productTitle
                    )
                )
                // The account row appears only when a related source product exists.
                input.sourceRelatedProduct?.let {
                    add(
                        accountRow(
                            product = it,
                            title = TransferTranslations.tax.accountTitle
                        )
                    )
                }
                add(taxFormRow(input))
                add(recipientRow(input))
                add(bankRow(input))
                add(taxIdentifierTypeRow(nationalIdentifierType = input.taxIdentifierType))
                add(taxIdentifierRow(identifier = input.taxIdentifier))
                add(periodRow(input))
                add(formNumberRow(input))
                add(obligationRow(input))
                add(moneyRow(money = input.commonSummary.amount))
                add(priorityRow(input))
                add(amountRow(input))
                add(periodQuarterRow(input))
                add(monthRow(input))
                add(periodMonthRow(input))
                add(periodTypeRow(input))
                add(periodYearRow(input))
                add(documentNumberRow(input))
                add(
                    priorityOptionRow(
                        priorityType = input.commonSummary.priorityType
                    )
                )
                add(dateRow(date = input.selectedDate))
                addAll(
                    infoRows(
                        info = input.commonSummary.info
                    )
                )
                add(
                    textRow(
                        text = input.commonSummary.offer
                    )
                )
                // The delivery estimate is added last, and only when present.
                input.estimatedDeliveryDate?.let {
                    add(BorderedTextItem(it))
                }
            }.filterNotNull() // optional rows come back as null and are skipped
        ),
        buttons = buildList {
            add(confirmButton())
            // The second button is added only when the transfer can be saved for later. Otherwise
            // confirm is the only button.
            if (input.canBeSavedForLatter) {
                add(cancelButton())
            }
        }
    )
}
