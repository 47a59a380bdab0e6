package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.productRowNoAmount
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TaxIdentifierRows
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.lib.translations.transfer.TaxTransferTranslations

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
            text = AccountNumberFormatter.formatNumber(presentation.commonSummary.accountNumber).toText(),
            titleBelow = presentation.commonSummary.transferInfo.optional.getOrNull()?.name?.toText()
        )

    /**
     * Returns null when there is no emitter address, so the row is dropped by filterNotNull in buildSummary.
     */
    private fun formNumberRow(presentation: TaxTransferSummary) =
        presentation.emitterAddress?.let {
            MultiTitleRow(
                title = TransferTranslations.summary.taxEmitterAddress(),
                text = it
            )
        }

    private fun periodRow(presentation: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.summary.taxEmitterName(),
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
                title = TransferTranslations.tax.obligationIdentifier,
                text = it
            )
        }

    private fun obligationRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.summary.taxOwnerName(),
            text = summary.ownerName
        )

    /**
     * Pads the day to two digits, e.g. 3 becomes "03" while 11 stays "11". Returns null when the
     * period has no day.
     */
    private fun periodMonthRow(summary: TaxTransferSummary) =
        summary.period.day?.let {
            MultiTitleRow(
                title = TransferTranslations.tax.periodType.day,
                text = it.toString().padStart(2, '0')
            )
        }

    private fun periodYearRow(summary: TaxTransferSummary) =
        summary.period.halfYear?.let {
            MultiTitleRow(
                title = TransferTranslations.tax.periodType.halfYear,
                text = it
            )
        }

    private fun periodQuarterRow(summary: TaxTransferSummary) =
        summary.period.quarter?.let {
            MultiTitleRow(
                title = TransferTranslations.tax.periodType.quarter,
                text = it
            )
        }

    /**
     * The lowercased name is used as the translation key, e.g. a name MARCH looks up "march".
     * Returns null when the period has no month.
     */
    private fun monthRow(summary: TaxTransferSummary) =
        summary.period.month?.let {
            MultiTitleRow(
                title = TransferTranslations.tax.periodType.month,
                text = Translations.dates.months.translate(it.name.lowercase())
            )
        }

    /**
     * Returns null when the period has no decade, so the row is skipped.
     */
    private fun periodTypeRow(summary: TaxTransferSummary) =
        summary.period.decade?.let {
            MultiTitleRow(
                title = TransferTranslations.tax.periodType.decade,
                text = it
            )
        }

    private fun priorityRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.summary.taxPeriodType(),
            text = TransferTranslations.tax.periodType.translate(summary.periodType.name)
        )

    private fun amountRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.periodType.year,
            text = summary.period.year.toString()
        )

    /**
     * Falls back to the default office name ("Urząd Skarbowy") when there is no tax office or it
     * has no description, so the row is always present.
     */
    private fun recipientRow(summary: TaxTransferSummary) =
        MultiTitleRow(
            title = TransferTranslations.tax.recipient,
            text = summary.taxOffice?.description?.toText()
                ?: TransferTranslations.tax.taxOfficeNameTaxOffice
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
                        priorityType = input.commonSummary.priority
                    )
                )
                add(dateRow(date = input.selectedDate))
                addAll(
                    infoRows(
                        info = input.commonSummary.transferInfo
                    )
                )
                add(
                    textRow(
                        text = input.commonSummary.emailConfirmation
                    )
                )
                // The summary's info banner is added last, and only when present.
                input.info?.let {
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

/**
 * The tax summary's captions under the names the rows read from the tax transfer texts: the transfer summary's header,
 * description, source account and related VAT account captions (as the VAT summary uses them), its micro-account and
 * tax office account captions for the account row (an IRP form is paid to the payer's micro-account), and its form type
 * and tax office captions.
 */
private val TaxTransferTranslations.header get() = TransferTranslations.summary.summaryHeader()
private val TaxTransferTranslations.description get() = TransferTranslations.summary.summaryBody()
private val TaxTransferTranslations.productTitle get() = TransferTranslations.summary.headerFromAccount()
private val TaxTransferTranslations.accountTitle get() = TransferTranslations.summary.headerVatAccount()
private val TaxTransferTranslations.payerTitle get() = TransferTranslations.summary.microAccountNumber()
private val TaxTransferTranslations.recipientTitle get() = TransferTranslations.summary.taxOfficeAccountNumber()
private val TaxTransferTranslations.taxForm get() = TransferTranslations.summary.taxFormType()
private val TaxTransferTranslations.recipient get() = TransferTranslations.summary.taxOffice()

/** An IRP form is paid to the payer's own micro-account. */
private val TaxFormTypesModel.Item.isPaid get() = isIrp

/** The form type as its picker lists it: the description. */
private val TaxFormTypesModel.Item.displayName get() = description

/** A row with [text] under the caption [title], with [titleBelow] under the value. */
private fun MultiTitleRow(title: RichText, text: RichText, titleBelow: RichText?) =
    MultiTitleRow(caption = title, title = text, description = titleBelow)

private fun MultiTitleRow(title: RichText, text: String) = MultiTitleRow(caption = title, title = text.toText())

private fun productRowNoAmount(product: BaseProduct, productNameTranslation: RichText) = product.productRowNoAmount(productNameTranslation)

private fun accountRow(product: AccountBase, title: RichText) = product.accountRow(title)

private fun TaxIdentifierRows.taxIdentifierTypeRow(nationalIdentifierType: NationalIdentifierType) = taxIdentifierType(nationalIdentifierType)

private fun TaxIdentifierRows.taxIdentifierRow(identifier: String) = taxIdentifier(identifier)

private fun TransferSummaryRows.priorityOptionRow(priorityType: Transfer.PriorityType?) = priorityRow(priorityType)
