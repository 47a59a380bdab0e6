/*
 * Builds the summary screen model for a VAT transfer from a VatTransferSummary. buildSummary sets
 * the screen title, a header and caption, an ordered list of rows and the destination buttons. Row
 * builders come from the TransferSummaryRows and TaxIdentifierRows interfaces and from private
 * helpers in this file. The helpers take their captions from the transfer summary translations
 * through extension functions on the transfer labels, and wrap plain string values as plain-text
 * rich text. Any row that comes out null is dropped before the list is stored.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TaxIdentifierRows
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state: each row is built anew on every call from the translation lookups and the input.
 */
object AuthorizationSummaryRows : TransferSummaryRows, TaxIdentifierRows {

    /**
     * The caption comes from the summary's detailsAmountLabel through the amountLabel extension
     * below, and the value is MoneyOptionsMapper's label for the given money.
     */
    private fun transferAmountRow(amount: Money) = MultiTitleRow(
        title = Translations.TransferTranslations.labels().amountLabel(),
        title2 = MoneyOptionsMapper.toLabel(amount),
    )

    /**
     * Overrides the interface's recipient row: here the caption is the invoice issuer identifier
     * label, and the value buildSummary passes in goes through the picker translation before it is
     * shown.
     */
    override fun recipientRow(recipient: String) = MultiTitleRow(
        title = Translations.TransferTranslations.labels().recipientLabel(),
        title2 = Translations.PickerTranslations.picker.translate(recipient),
    )

    /**
     * The enum constant's name is the key handed to the picker translation, so renaming a
     * NationalIdentifierType constant changes which text is looked up.
     */
    private fun identifierTypeRow(type: NationalIdentifierType) = MultiTitleRow(
        title = Translations.TransferTranslations.labels().taxTypeLabel(),
        title2 = Translations.PickerTranslations.picker.translate(type.name),
    )

    /**
     * The value is shown as given, without translation, under the invoice number caption.
     */
    private fun messageRow(label: String) = MultiTitleRow(
        title = Translations.TransferTranslations.labels().messageLabel(),
        title2 = label,
    )

    /**
     * Rows appear on screen in the order they are added here.
     */
    fun buildSummary(input: VatTransferSummary) = ProcessSummaryModel(
        screenTitle = Translations.TransferTranslations.labels().infoText(),
        summary = ProcessSummaryModel.Summary(
            header = Translations.TransferTranslations.labels().summaryHeader(),
            caption = Translations.TransferTranslations.labels().summaryDescription(),
            rows = buildList {
                add(
                    productRowWithSpace(
                        product = input.commonSummary.product,
                        title = Translations.TransferTranslations.labels().productLabel(),
                    )
                )

                add(accountRow(input.sourceRelatedProduct, Translations.TransferTranslations.labels().accountLabel()))
                // The owner name is shown under the summary's owner caption by the private typeRow
                // helper below.
                add(typeRow(input.ownerName))
                add(ibanRow(input.commonSummary.recipientAccountNumber))

                // The description row is added only when the description is neither null nor
                // empty; otherwise the list has no description row.
                if (!input.commonSummary.description.isNullOrEmpty()) add(descriptionRow(input.commonSummary.description))

                add(detailsRow(input.commonSummary))
                add(transferAmountRow(input.commonSummary.amount))
                // Unlike the amount row above it, this row shows the VAT part, through the private
                // totalRow helper.
                add(totalRow(input.vatAmount))

                add(titleRow(input.commonSummary.title))
                // The invoice rows follow the title in this order: number, issuer identifier type,
                // then issuer identifier.
                add(messageRow(input.invoiceNumber))
                add(identifierTypeRow(input.invoiceIssuerIdentifierType))
                add(recipientRow(input.invoiceIssuerIdentifier))

                add(dateRow(input.selectedDate))

                // infoRows can yield several rows, so they are spliced in with addAll rather than
                // add.
                addAll(infoRows(input.commonSummary.transferInfo))

                // The e-mail confirmation goes through labelRow, and a null email is passed on
                // unchanged.
                add(referenceRow(input.commonSummary.emailConfirmation))

            }.filterNotNull(),
        ),
        destinationButtons = buildList {
            // The confirm button is always present and always first.
            add(confirmButton())

            // The cancel button is offered only when the summary can be saved for later; otherwise
            // the list holds only the confirm button.
            if (input.canBeSavedForLatter) {
                add(cancelButton())
            }
        },
    )
}

/**
 * The VAT summary's captions under the names the rows read them from the transfer labels: the transfer summary's
 * texts for the amount, the invoice issuer identifier and its type, the invoice number, the screen title, header and
 * description.
 */
private val summaryTexts get() = Translations.TransferTranslations.summary
/**
 * Each of these ignores its Labels receiver and returns the matching text from summaryTexts, so
 * the call sites read like transfer labels while showing VAT summary captions.
 */
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.amountLabel() = summaryTexts.detailsAmountLabel()
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.recipientLabel() = summaryTexts.invoiceIssuerIdentifier()
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.taxTypeLabel() = summaryTexts.invoiceIssuerIdentifierType()
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.messageLabel() = summaryTexts.invoiceNumberLabel()
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.infoText() = summaryTexts.screenTitle
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.summaryHeader() = summaryTexts.summaryHeader
private fun pl.dorlelor.square.lib.translations.transfer.TransferGeneral.Labels.summaryDescription() = summaryTexts.summaryDescription

/** The summary list under the names this summary gives it: caption is the description. */
private fun ProcessSummaryModel.Companion.Summary(
    header: pl.dorlelor.square.app.widget.RichText,
    caption: pl.dorlelor.square.app.widget.RichText?,
    rows: List<Any?>,
) = ProcessSummaryModel.SummaryListModel(header, caption, rows)

/** A label row whose value is plain text, in the same title/title2 form as the other rows here. */
private fun MultiTitleRow(title: pl.dorlelor.square.app.widget.RichText, title2: String) =
    MultiTitleRow(title = title, title2 = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(title2))

/** The owner name under the sender caption, as the own VAT summary shows it. */
private fun TransferSummaryRows.typeRow(ownerName: String) = MultiTitleRow(summaryTexts.ownerLabel, ownerName)

/** The VAT part of the amount, under the VAT amount caption. */
private fun TransferSummaryRows.totalRow(vatAmount: Money) =
    MultiTitleRow(title = summaryTexts.detailsAmountVatLabel(), title2 = MoneyOptionsMapper.toLabel(vatAmount))

/** The e-mail confirmation under the generic label, as the domestic summary ends with it ([TransferSummaryRows.labelRow]). */
private fun TransferSummaryRows.referenceRow(email: String?) = labelRow(email)
