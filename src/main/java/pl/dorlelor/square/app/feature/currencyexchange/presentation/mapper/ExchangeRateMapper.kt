/*
 * Builds the exchange-rate display pieces for the currency-exchange screens: a labelled row that
 * shows either "1 <currency> = <rate> <default currency>" or a dash, and a status text saying when
 * the rate next updates or why it does not. The object keeps no state. Several entry points
 * forward to the same few builders, so changing a builder changes every caller's output.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper

import kotlin.time.DurationUnit
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.amount.DecimalCommaMapper
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations

object ExchangeRateMapper {

    fun buildAmountItem(
        amountValue: Amount?,
        currency: Currency,
        isInitiallyOpenedAtVendor: Boolean
    ): AccountNumberModel {
        val label = CurrencyExchangeTranslations.exchangeRate().rateLabel()
        // The rate appears only when both conditions hold: the flag is true and an amount is
        // present. A null amount, or a false flag, falls back to the same dash that buildEmptyItem
        // uses.
        val value = if (isInitiallyOpenedAtVendor && amountValue != null) {
            formatRateText(currency, amountValue)
        } else {
            "-".toPlainText()
        }
        return AccountNumberModel(label, value)
    }

    /**
     * Gives the same row as buildAmountItem with a null amount, so placeholder and loaded rows
     * share one label.
     */
    fun buildEmptyItem(): AccountNumberModel {
        return AccountNumberModel(CurrencyExchangeTranslations.exchangeRate().rateLabel(), "-".toPlainText())
    }

    fun buildRateUpdateText(rate: CurrentCurrencyExchangeRate): RichText {
        // Availability hours are checked first, so outside them the text reads as unavailable even
        // when updates are enabled. Within the hours, the enabled flag picks between the countdown
        // and the disabled text.
        return if (rate.availabilityHours.isWithinHours()) {
            if (rate.isEnabled) {
                // The update interval is expressed in seconds as a Long, narrowed to Int, and
                // passed to the translation as a plain decimal string.
                val timeValue = rate.updateRate.toLong(DurationUnit.SECONDS).toInt().toString()
                CurrencyExchangeTranslations.exchangeRate().nextUpdateIn(timeValue)
            } else {
                CurrencyExchangeTranslations.exchangeRate().updatesDisabled()
            }
        } else {
            CurrencyExchangeTranslations.exchangeRate().unavailable()
        }
    }

    fun formatRateText(currency: Currency, rate: Amount): RichText {
        // The left side always uses the number 1 and the given currency's name; the right side
        // always uses the default currency's name. For a currency named EUR, the text reads "1 EUR
        // = <DecimalCommaMapper output> <default currency name>".
        return "1 ${currency.name} = ${DecimalCommaMapper.formatDecimalComma(rate)} ${Currency.defaultCurrency.name}".toPlainText()
    }

    /** The current-rate row and its update text under the names the order form builds them by. */
    fun mapRate(rate: Amount?, currency: Currency, isInitiallyOpenedAtVendor: Boolean): AccountNumberModel =
        buildAmountItem(rate, currency, isInitiallyOpenedAtVendor)

    fun mapRateInfo(rate: CurrentCurrencyExchangeRate): RichText = buildRateUpdateText(rate)

    /** The same row and update text under the names the notification form builds them by. */
    fun rateFor(rate: Amount?, currency: Currency, isInitiallyOpenedAtVendor: Boolean): AccountNumberModel =
        buildAmountItem(rate, currency, isInitiallyOpenedAtVendor)

    fun ratesInfo(rate: CurrentCurrencyExchangeRate): RichText = buildRateUpdateText(rate)

    /** [formatRateText] under the name the transfer fee row calls. */
    fun toRateText(currency: Currency, rate: Amount): RichText = formatRateText(currency, rate)

    /**
     * Unlike buildAmountItem, this row takes its label from the exchange-details translations and
     * has no dash branch, because the rate here cannot be null.
     */
    fun buildRateItem(rate: Amount, currency: Currency): AccountNumberModel {
        return AccountNumberModel(
            CurrencyExchangeTranslations.exchangeDetails().rate().label(),
            formatRateText(currency, rate)
        )
    }
}

/** The rate mapper under the name the notification form reads it by. */
typealias RateMapper = ExchangeRateMapper
