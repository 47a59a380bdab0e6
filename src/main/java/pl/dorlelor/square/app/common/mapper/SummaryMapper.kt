/*
 * Builds the recipient summary screen model from a TransferRecipient, choosing one of three
 * builders by subtype. Each builder starts with the recipient-type row, then appends one
 * MultiTitleRow per field in a fixed order. Optional fields that are null, or empty according to
 * nullIfEmpty, are skipped. All captions and labels are read from
 * Translations.recipientTranslations on every call. Every result has the same title and header, no
 * description, and a single proceed button.
 */
package pl.dorlelor.square.app.common.mapper

import java.time.Month
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object SummaryMapper {

    /**
     * The when has no else branch, so a new TransferRecipient subtype must get its own branch here
     * before this compiles.
     */
    fun mapSummary(summary: TransferRecipient): ProcessSummaryModel = when (summary) {
        is TransferRecipient.Tax ->
            taxOfficeSummary(summary)
        is TransferRecipient.Domestic ->
            domesticSummary(summary)
        is TransferRecipient.Foreign ->
            foreignSummary(summary)
    }

    /**
     * Rows always present are type, form type, tax office, account, emitter name, identifier type
     * and identifier. Every later row appears only when its value is set.
     */
    private fun taxOfficeSummary(summary: TransferRecipient.Tax): ProcessSummaryModel {
        val model = Translations.recipientTranslations
        val title = model.recipientSummary.title
        val summaryHeader = model.recipientSummary.summaryHeader

        val list = mutableListOf<MultiTitleRow>()

        list.add(recipientTypeRow(Recipient.Type.TAX_OFFICE))

        list.add(taxFormRow(summary.formType))

        list.add(taxOfficeRow(summary.taxOffice))

        // The form type also decides whether the account caption is the microaccount label (see
        // accountRow).
        list.add(accountRow(
            item = summary.formType,
            number = summary.recipientAccountNumber,
            info = summary.info
        ))

        list.add(descriptionRow(summary.emitterName))
        // The emitter address row is added only when nullIfEmpty returns a value.
        summary.emitterAddress.nullIfEmpty()?.let {
            list.add(labelRow(it))
        }

        list.add(identifierTypeRow(summary.secondaryIdentifierType))
        // ownerRow turns a null identifier into an empty title, so this row is shown even without
        // a value.
        list.add(ownerRow(summary.secondaryIdentifier))

        summary.amount?.let { list.add(amountRow(it)) }

        summary.periodType?.let {
            list.add(settlementTypeRow(it))
        }

        // Each period part adds its own row only when set, so a period with several parts gives
        // several rows, in day, month, quarter, half-year order.
        summary.period?.day?.let {
            list.add(dayRow(it))
        }

        summary.period?.month?.let {
            list.add(monthNameRow(it))
        }

        summary.period?.quarter?.let {
            list.add(periodRow(it))
        }

        summary.period?.halfYear?.let {
            list.add(yearRow(it))
        }

        // The year row depends only on the period being present, so any non-null period shows its
        // year, placed after the half-year row and before the decade row.
        summary.period?.let {
            list.add(sequenceRow(it))
        }

        summary.period?.decade?.let {
            list.add(referenceNumberRow(it))
        }

        // The obligation identifier is skipped both when it is null and when it is empty.
        summary.obligationIdentifier?.nullIfEmpty()?.let {
            list.add(paymentTitleRow(it))
        }

        // list.toList() gives the model its own list, so later changes to the mutable builder list
        // do not reach it.
        return ProcessSummaryModel(
            title = title,
            summary = ProcessSummaryModel.SummaryListModel(
                rows = list.toList(),
                description = null,
                header = summaryHeader
            ),
            buttons = buttons()
        )
    }

    /**
     * Only the type and recipient name rows are always present. The account number is optional
     * here, unlike in foreignSummary, and the phone row follows it when set.
     */
    private fun domesticSummary(summary: TransferRecipient.Domestic): ProcessSummaryModel {
        val model = Translations.recipientTranslations
        val title = model.recipientSummary.title
        val summaryHeader = model.recipientSummary.summaryHeader

        val list = mutableListOf<MultiTitleRow>()

        list.add(recipientTypeRow(Recipient.Type.DOMESTIC))

        list.add(placeRow(summary.recipientName))
        summary.recipientDisplayName?.nullIfEmpty()?.let {
            list.add(streetRow(it))
        }

        summary.recipientAddress?.nullIfEmpty()?.let {
            list.add(firstNameRow(it))
        }

        // bankAccountRow puts the country code in front of the number, unlike the tax account row,
        // which shows the number without it.
        summary.recipientAccountNumber?.let { list.add(bankAccountRow(it, summary.info)) }

        summary.recipientPhoneNumber?.let { list.add(phoneRow(it)) }

        summary.title?.nullIfEmpty()?.let { list.add(referenceRow(it)) }

        summary.amount?.let { list.add(amountRow(it)) }

        return ProcessSummaryModel(
            title = title,
            summary = ProcessSummaryModel.SummaryListModel(
                rows = list.toList(),
                description = null,
                header = summaryHeader
            ),
            buttons = buttons()
        )
    }

    /**
     * The account number row is always added here. Country, BIC or SWIFT, bank name and bank
     * address follow it, each skipped when empty, then the recipient address, title and amount.
     */
    private fun foreignSummary(summary: TransferRecipient.Foreign): ProcessSummaryModel {
        val model = Translations.recipientTranslations
        val title = model.recipientSummary.title
        val summaryHeader = model.recipientSummary.summaryHeader

        val list = mutableListOf<MultiTitleRow>()

        list.add(recipientTypeRow(Recipient.Type.FOREIGN))

        list.add(placeRow(summary.recipientName))
        summary.recipientDisplayName?.nullIfEmpty()?.let {
            list.add(streetRow(it))
        }

        list.add(bankAccountRow(summary.recipientAccountNumber, summary.info))

        summary.recipientCountry.nullIfEmpty()?.let {
            list.add(postalCodeRow(it))
        }

        summary.bicOrSwift.nullIfEmpty()?.let {
            list.add(cityRow(it))
        }

        summary.recipientBankName.nullIfEmpty()?.let {
            list.add(addressRow(it))
        }

        summary.recipientBankAddress.nullIfEmpty()?.let {
            list.add(lastNameRow(it))
        }

        summary.recipientAddress?.nullIfEmpty()?.let {
            list.add(firstNameRow(it))
        }

        summary.title?.nullIfEmpty()?.let {
            list.add(referenceRow(it))
        }

        summary.amount?.let {
            list.add(amountRow(it))
        }

        return ProcessSummaryModel(
            title = title,
            summary = ProcessSummaryModel.SummaryListModel(
                rows = list.toList(),
                description = null,
                header = summaryHeader
            ),
            buttons = buttons()
        )
    }

    /**
     * The list holds a single primary button that emits SummaryActionBase.Proceed.
     */
    private fun buttons(): List<Button> {
        val model = Translations.recipientTranslations
        return listOf(
            Button(
                style = Button.ButtonStyle.primary(),
                text = model.recipientSummary.proceed,
                action = SummaryActionBase.Proceed
            )
        )
    }

    private fun phoneRow(number: PhoneNumber): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.phoneNumber,
            title = number.toDisplayText()
        )
    }

    /**
     * A null name gives an empty title rather than dropping the row.
     */
    private fun ownerRow(name: String?): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.secondaryIdentifier,
            title = name.orEmpty()
        )
    }

    /**
     * The label is looked up by the enum constant name, so renaming a NationalIdentifierType
     * constant changes which translation is shown.
     */
    private fun identifierTypeRow(type: NationalIdentifierType): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.emitterIdentifier.picker,
            title = model.recipientSummary.emitterIdentifier.translate(type.name)
        )
    }

    /**
     * For IRP form types the caption becomes the microaccount label. The number is formatted
     * without the country prefix, and the bank name goes to description2 only when info resolves
     * to a bank with a name.
     */
    private fun accountRow(item: TaxFormTypesModel.Item, number: AccountNumber, info: BankInfo?): MultiTitleRow {
        val model = Translations.recipientTranslations
        val caption = if (item.isIrp) model.recipientSummary.taxMicroaccountNumber else model.recipientSummary.taxAccountNumber
        val rawNumber = AccountNumberFormatter.formatNumber(number).createPlainText()
        val bankName = info?.optional?.getOrNull()?.name?.createPlainText()
        return MultiTitleRow(
            caption = caption,
            title = rawNumber,
            description2 = bankName
        )
    }

    /**
     * A null office, or one without a description, shows the translated default text instead.
     */
    private fun taxOfficeRow(item: TaxOfficeModel.Item?): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.taxOffice,
            title = item?.description?.createPlainText() ?: model.recipientSummary.taxOfficeDefaultValue
        )
    }

    private fun referenceRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.transferTitle,
            title = text.createPlainText()
        )
    }

    private fun recipientTypeRow(type: Recipient.Type): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.type,
            title = recipientLabel(type)
        )
    }

    private fun labelRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.emitterAddress,
            title = text
        )
    }

    private fun descriptionRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.emitterName,
            title = text
        )
    }

    /**
     * The form description is used as is, without createPlainText.
     */
    private fun taxFormRow(item: TaxFormTypesModel.Item): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.formType,
            title = item.description
        )
    }

    private fun paymentTitleRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.obligationIdentifier,
            title = text
        )
    }

    // {Caption}:: day, days format with 2 num digits
    private fun dayRow(number: Int): MultiTitleRow {
        val model = Translations.recipientTranslations
        // Day 7 shows as "07", while two-digit days such as 31 pass through unchanged.
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.day,
            title = number.toString().padStart(2, '0')
        )
    }

    /**
     * The decade, half-year and quarter rows show their string value exactly as stored in the
     * period.
     */
    private fun referenceNumberRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.decade,
            title = text
        )
    }

    private fun yearRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.halfYear,
            title = text
        )
    }

    /**
     * The month is translated by key: Month.MARCH becomes "march" before the lookup in the dates
     * months translations.
     */
    private fun monthNameRow(month: Month): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.month,
            title = Translations.dates.months.translate(month.name.lowercase())
        )
    }

    private fun periodRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.quarter,
            title = text
        )
    }

    /**
     * As in identifierTypeRow, the settlement type label uses the enum constant name as its
     * translation key.
     */
    private fun settlementTypeRow(type: TaxSettlementType): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.picker,
            title = model.recipientSummary.periodType.translate(type.name)
        )
    }

    // {Caption}:: year
    private fun sequenceRow(period: PeriodModel): MultiTitleRow {
        val model = Translations.recipientTranslations
        // The year is printed with toString, without padding or formatting.
        return MultiTitleRow(
            caption = model.recipientSummary.periodType.year,
            title = period.year.toString()
        )
    }

    /**
     * Unlike accountRow, the title carries the country code prefix when one is set, followed by
     * the formatted digits.
     */
    private fun bankAccountRow(number: AccountNumber, info: BankInfo?): MultiTitleRow {
        val model = Translations.recipientTranslations
        val rawNumber = AccountNumberFormatter.formatWithPrefix(number).createPlainText()
        val bankName = info?.optional?.getOrNull()?.name?.createPlainText()
        return MultiTitleRow(
            caption = model.recipientSummary.accountNumber,
            title = rawNumber,
            description2 = bankName
        )
    }

    /**
     * This row and the next six text rows each wrap their value with createPlainText, while
     * labelRow, descriptionRow and paymentTitleRow pass the string unchanged. This row shows the
     * recipient address.
     */
    private fun firstNameRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.address,
            title = text.createPlainText()
        )
    }

    /**
     * Shows the recipient bank address.
     */
    private fun lastNameRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.bankAddress,
            title = text.createPlainText()
        )
    }

    /**
     * Shows the recipient bank name.
     */
    private fun addressRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.bankName,
            title = text.createPlainText()
        )
    }

    /**
     * Shows the BIC or SWIFT code.
     */
    private fun cityRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.bicOrSwift,
            title = text.createPlainText()
        )
    }

    /**
     * Shows the recipient country.
     */
    private fun postalCodeRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.country,
            title = text.createPlainText()
        )
    }

    /**
     * Shows the recipient display name.
     */
    private fun streetRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.displayName,
            title = text.createPlainText()
        )
    }

    /**
     * Shows the recipient name, which every domestic and foreign summary includes.
     */
    private fun placeRow(text: String): MultiTitleRow {
        val model = Translations.recipientTranslations
        return MultiTitleRow(
            caption = model.recipientSummary.recipientName,
            title = text.createPlainText()
        )
    }

    private fun amountRow(money: Money): MultiTitleRow {
        val model = Translations.recipientTranslations
        // The amount and currency text come entirely from MoneyOptionsMapper.toLabel.
        return MultiTitleRow(
            caption = model.recipientSummary.transferAmount,
            title = MoneyOptionsMapper.toLabel(money)
        )
    }

    /**
     * Covers all three Recipient.Type values and supplies the title of the first row of every
     * summary built here.
     */
    fun recipientLabel(type: Recipient.Type): RichText = when (type) {
        Recipient.Type.DOMESTIC -> Translations.recipientTranslations.add.transferType.getTransferTypeDomestic()
        Recipient.Type.FOREIGN -> Translations.recipientTranslations.add.transferType.getTransferTypeForeign()
        Recipient.Type.TAX_OFFICE -> Translations.recipientTranslations.add.transferType.getTransferTypeTaxOffice()
    }

}
