/*
 * Checks ExchangeRateMapper's rate row and the info line under it, plus two values derived by
 * CurrentCurrencyExchangeRate. The rate helper fixes a 4.253 rate and a 90.7 second update period,
 * and varies only the availability hours, the enabled flag and the previous operation. Open hours
 * with updates enabled give the seconds until the next update. Disabled updates give
 * updatesDisabled, and closed hours give unavailable.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations

/** Currency exchange form: the rate row and the "next update" line by availability hours. */
class ExchangeRateMapperTest {
    private val texts = CurrencyExchangeTranslations.exchangeRate()

    /**
     * The base total is in EUR but the previous currency is USD, so the baseCurrency checks below
     * show that it follows the previous currency and operation rather than the amounts.
     */
    private fun rate(hours: AvailabilityHours, enabled: Boolean, operation: ExchangeDirection? = null) = CurrentCurrencyExchangeRate(
        exchangeRate = Amount.parse("4.253"), exchangeDate = Instant.fromEpochSeconds(0),
        baseTotalAmount = Money.of("100", Currency.eur()), quoteTotalAmount = Money.of("425.30", Currency.pln()),
        updateRate = 90_700.milliseconds, _prevCurrency = Currency.USD, _prevOperation = operation,
        availabilityHours = hours, isEnabled = enabled,
    )

    @Test
    fun rateRowAndUpdateTextFollowTheHours() {
        // 4.253 is shown with four decimals and a comma, as 4,2530.
        assertEquals("1 EUR = 4,2530 PLN", ExchangeRateMapper.formatRateText(Currency.eur(), Amount.parse("4.253")).text)
        assertEquals("1 EUR = 4,2530 PLN", ExchangeRateMapper.mapRate(Amount.parse("4.253"), Currency.eur(), true).value.text)
        // With the flag false, or with no rate, the row's value is a dash instead of the rate
        // text.
        assertEquals("-", ExchangeRateMapper.mapRate(Amount.parse("4.253"), Currency.eur(), false).value.text)
        assertEquals("-", ExchangeRateMapper.mapRate(null, Currency.eur(), true).value.text)

        val allDay = AvailabilityHours("00:00", "23:59", true)
        // 90_700 ms is shown as 90, meaning whole seconds with the 0.7 dropped.
        assertEquals(texts.nextUpdateIn("90").text, ExchangeRateMapper.mapRateInfo(rate(allDay, enabled = true)).text)
        assertEquals(texts.updatesDisabled().text, ExchangeRateMapper.mapRateInfo(rate(allDay, enabled = false)).text)
        // The hours' own flag set to false closes them, even with updates enabled.
        assertEquals(texts.unavailable().text, ExchangeRateMapper.mapRateInfo(rate(AvailabilityHours("00:00", "23:59", false), true)).text)
        // the hours never wrap midnight: 22:00-06:00 is never open
        assertEquals(texts.unavailable().text, ExchangeRateMapper.mapRateInfo(rate(AvailabilityHours("22:00", "06:00", true), true)).text)

        // outside the hours no rate is offered; a SELL quotes against PLN
        assertEquals(Amount.parse("4.253"), rate(allDay, true).availableExchangeRate)
        // availableExchangeRate is the exchange rate while the hours are open, and null when they
        // are closed.
        assertEquals(null, rate(AvailabilityHours("22:00", "06:00", true), true).availableExchangeRate)
        assertEquals(Currency.pln(), rate(allDay, true, ExchangeDirection.SELL).baseCurrency)
        // With no previous operation, the base currency is the previous currency, here USD.
        assertEquals(Currency.USD, rate(allDay, true).baseCurrency)
    }
}
