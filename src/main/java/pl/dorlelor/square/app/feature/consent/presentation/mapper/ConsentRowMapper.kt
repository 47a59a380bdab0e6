/*
 * Builds the detail rows and texts of a consent screen from one payment, with an optional fee
 * forecast and country dictionary. Most row builders return null when the field they show is
 * absent, so callers can leave that row out. Rows are made through PaymentRowMapper or through the
 * private MultiTitleRow, RichText and ActionButtonModel helpers at the end of the file. Those
 * helpers map the argument names the builders use onto the widget constructors. The fee info
 * banner carries an exchange rates item action whose payload is an empty contract.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.productRowWithSpace as toProductRow
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.ItemAction
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.widget.items
import pl.dorlelor.square.lib.translations.currencyExchange.RatesTableTexts

internal object ConsentRowMapper {

    /**
     * A contract with no members of its own, used only as the payload of the exchange rates item
     * action in feeInfoBanner.
     */
    class EmptyExchangeRatesAction : ExchangeRatesTableContract
    /**
     * Every dot is replaced, not only the first; for example, "4.3521" becomes "4,3521".
     */
    private fun String.toCommaDecimal(): String = this.replace('.', ',')

    /** A row with [caption] over [value], the form the consent row builders use. */
    fun rowWithCaption(caption: RichText, value: String): MultiTitleRow =
        PaymentRowMapper.rowWithCaption(caption = caption, title = value)

    /**
     * Returns null when the recipient has no bank or the bank has no address. The bank name and
     * SWIFT rows below follow the same pattern.
     */
    fun recipientBankAddressRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.recipient.bank
            ?.address
            ?.let {
                PaymentRowMapper.row(
                    title = Translations.ConsentTranslations.detail.bankAddressTitle,
                    value = it,
                )
            }

    fun recipientBankNameRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.recipient.bank
            ?.name
            ?.let {
                PaymentRowMapper.row(
                    title = Translations.ConsentTranslations.detail.bankNameTitle,
                    value = it,
                )
            }

    fun swiftCodeRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.recipient.bank
            ?.bicOrSwift
            ?.let {
                PaymentRowMapper.row(
                    title = Translations.ConsentTranslations.detail.bankSwiftTitle,
                    value = it,
                )
            }

    /**
     * The commission account wins when it is set. Otherwise the product currently selected is
     * shown under the product label.
     */
    fun debitAccountRow(
        model: ConsentGetModel.Agreement.Detail.Payment,
        currentlySelectedProduct: BaseProduct,
    ): MultiTitleRow? =
        (model.commissionAccount ?: currentlySelectedProduct)
            .toProductRow(Translations.ConsentTranslations.detail.productLabel)

    /**
     * The button's text is the rates table's open-exchange-rates title, read through the private
     * properties at the end of the file. Its id is an ExchangeRatesAction item wrapping an
     * EmptyExchangeRatesAction.
     */
    fun feeInfoBanner(): ActionButtonModel =
        ActionButtonModel(
            widgetTestTag = Translations.CurrencyExchangeTranslations.exchangeRates.buttonId,
            consentAction = ItemAction.ExchangeRatesAction(EmptyExchangeRatesAction())
        )

    fun foreignFeeRow(fee: PrognoseFeeAndTimeModel.Fee?): MultiTitleRow? {
        // No fee, or a fee without a transaction amount, means no fee row at all.
        val transactionAmount = fee?.transactionAmount ?: return null

        val feeLabel = MoneyOptionsMapper.toLabel(transactionAmount)
        val bodyMessageRow = fee.transactionCurrencyAmount?.let { MoneyOptionsMapper.toLabel(it) }
        val currencyTo = fee.exchangeCurrencyTo
        val currencyFrom = fee.exchangeCurrencyFrom
        // The rate is parsed with 4 as the second argument, printed, and given a decimal comma. A
        // missing rate stays null and drops the exchange line.
        val rate = fee.exchangeRate
            ?.let { Amount.parse(it, 4) }
            ?.toString()
            ?.toCommaDecimal()

        // The exchange line needs all four values. For example, currencyTo EUR, rate 4,3521 and
        // currencyFrom PLN give the converted amount followed by " (1 EUR = 4,3521 PLN)". If any
        // value is missing, the row has no description.
        val extraRow = if (
            bodyMessageRow != null &&
            currencyTo != null &&
            currencyFrom != null &&
            rate != null
        ) {
            val label = "no-tag"
            val phrase = " (1 $currencyTo = $rate $currencyFrom)"
            // Resolves to the private RichText helper below, so prefix becomes the label.
            RichText(
                segment = RichText.Segment.Combined(
                    listOf(bodyMessageRow.segment, RichText.Segment.Plain(phrase)),
                ),
                prefix = label,
            )
        } else null

        // Resolves to the private helper below: title becomes the caption, the fee label the
        // title, the exchange line the description and the fee info message the accessory.
        return MultiTitleRow(
            title = Translations.ConsentTranslations.detail.feeLabel,
            phrase = feeLabel,
            bodyMessageRow = extraRow,
            additionalInformation = ClickableMessageModel(
                title = Translations.ConsentTranslations.detail.feeInfoTitle,
                message = Translations.ConsentTranslations.detail.feeInfoMessage,
            ),
        )
    }

    fun recipientCountryRow(
        model: ConsentGetModel.Agreement.Detail.Payment,
        countriesModel: CountriesModel?,
    ): MultiTitleRow? {
        // A missing country code gives no row. The dictionary is searched case-insensitively, so
        // code "pl" matches an entry "PL". With no dictionary or no match, the raw code is shown.
        val countryRow = model.recipient.country.code ?: return null
        val description = countriesModel?.countries
            ?.firstOrNull { it.countryCode.equals(countryRow, ignoreCase = true) }
            ?.description ?: countryRow
        return PaymentRowMapper.row(
            title = Translations.ConsentTranslations.detail.countryLabel,
            value = description,
        )
    }

    fun costSplitRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? {
        // No transfer charges means no row. The when covers all three charge options, and the
        // items of the chosen label become the row value.
        return model.transferCharges?.let {
            val label = when (it) {
                ConsentGetModel.TransferCharges.TRANSFER_CHARGES_OUR ->
                    Translations.ConsentTranslations.detail.transferChargesOur

                ConsentGetModel.TransferCharges.TRANSFER_CHARGES_BEN ->
                    Translations.ConsentTranslations.detail.transferChargesBen

                ConsentGetModel.TransferCharges.TRANSFER_CHARGES_SHA ->
                    Translations.ConsentTranslations.detail.transferChargesSha
            }
            PaymentRowMapper.row(
                title = Translations.ConsentTranslations.detail.transferChargesLabel,
                value = label.items,
            )
        }
    }

    /**
     * Returns a bold lead followed by plain text for the chosen charge option, or null when there
     * are no charges.
     */
    fun costSplitDescription(model: ConsentGetModel.Agreement.Detail.Payment): RichText? {
        return model.transferCharges?.let {
            val segments = mutableListOf<RichText.Segment>()
            when (it) {
                ConsentGetModel.TransferCharges.TRANSFER_CHARGES_OUR -> {
                    segments.add(RichText.Segment.Bold(Translations.ConsentTranslations.detail.ourChargesBold.items))
                    segments.add(RichText.Segment.Plain(Translations.ConsentTranslations.detail.ourChargesPlain.items))

                }

                ConsentGetModel.TransferCharges.TRANSFER_CHARGES_BEN -> {
                    segments.add(RichText.Segment.Bold(Translations.ConsentTranslations.detail.benChargesBold.items))
                    segments.add(RichText.Segment.Plain(Translations.ConsentTranslations.detail.benChargesPlain.items))
                }

                ConsentGetModel.TransferCharges.TRANSFER_CHARGES_SHA -> {
                    // Only shared charges depend on the settlement system: SEPA gets its own pair,
                    // and any other system gets the general shared pair.
                    when (model.system) {
                        ConsentGetModel.TransferSettlementType.SEPA -> {
                            segments.add(RichText.Segment.Bold(Translations.ConsentTranslations.detail.shaSepaBold.items))
                            segments.add(RichText.Segment.Plain(Translations.ConsentTranslations.detail.shaSepaPlain.items))
                        }

                        else -> {
                            segments.add(RichText.Segment.Bold(Translations.ConsentTranslations.detail.shaBold.items))
                            segments.add(RichText.Segment.Plain(Translations.ConsentTranslations.detail.shaPlain.items))
                        }
                    }
                }
            }

            // The segments keep insertion order, bold before plain, and sit under the "no-tag"
            // label.
            RichText(
                segment = RichText.Segment.Combined(segments = segments),
                prefix = "no-tag"
            )
        }
    }
}

/** The fee row in the form foreignFeeRow builds it: the fee label over the fee, the exchange line below, the fee info as accessory. */
private fun MultiTitleRow(
    title: RichText,
    phrase: RichText,
    bodyMessageRow: RichText?,
    additionalInformation: ClickableMessageModel?,
): MultiTitleRow = MultiTitleRow(caption = title, title = phrase, description = bodyMessageRow, accessory = additionalInformation)

/** A text of [segment] under the [prefix] label ("no-tag" here), as ClickableMessageModel builds its own. */
private fun RichText(segment: RichText.Segment, prefix: String): RichText = RichText(segment = segment, label = prefix)

/** The exchange rates button: its label is the text, its action the item id the consent list reacts to. */
private fun ActionButtonModel(widgetTestTag: RichText, consentAction: ItemAction): ActionButtonModel =
    ActionButtonModel(text = widgetTestTag, id = consentAction)

/** The rates table texts, and its "open exchange rates" button title, under the names the fee row reads them. */
private val Translations.CurrencyExchangeTranslations.exchangeRates get() = ratesTable
private val RatesTableTexts.buttonId get() = openExchangeRatesButtonTitle
