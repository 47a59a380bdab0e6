/*
 * Drives RateMapper from a MutableStateFlow of rate lists and reads the first value of each row's
 * state holders with a bounded wait. It then pushes a new list into the same flow and checks that
 * the row already built updates in place. The shown() helper returns null on timeout, so a holder
 * that never emits fails the equality check instead of hanging. Last, it checks the row buttons'
 * texts against the translations and turns each button action back into an interaction to read its
 * currency.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList.CurrencyExchange.Trend
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyExchangeRateInteraction
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.RateListView.RateItem
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.RateListEntry
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.toInteraction
import pl.dorlelor.square.lib.translations.Translations

/** Currency exchange rates: one row a currency with its buy and sell prices (a dash while disabled) and their trend, which a later price change turns; the row's buy and sell buttons hand the currency on as the one bought or sold. */
class RateMapperTest {
    /**
     * Every rate here has buy trend RISING and sell trend NONE, so the first trend the EUR row
     * emits is RISING; prices are parsed with a dot and expected back with a comma.
     */
    private fun rate(currency: Currency, buy: String, sell: String, enabled: Boolean = true) = CurrencyExchangeList.CurrencyExchange(
        StaticDocumentPath("flags/${currency.code}.png"), Amount.parse(buy), Trend.RISING, Amount.parse(sell), Trend.NONE, currency, emptyList(), enabled)
    private fun list(vararg rates: CurrencyExchangeList.CurrencyExchange) =
        CurrencyExchangeList(AvailabilityHours("08:00", "20:00", true), rates.toList(), 30.seconds)
    private suspend fun StateHolder<*>.shown() = withTimeoutOrNull(3000) { flow.first() }

    @Test
    fun eachCurrencyIsARowWithItsPricesTrendsAndButtons() = runBlocking {
        val eur = Currency("EUR")
        // the polled rates, as the rate presenter keeps them; the user's exchange agreement signed
        val rates = MutableStateFlow<CurrencyExchangeList?>(list(rate(eur, "4.2501", "4.1002"), rate(Currency("CHF"), "4.6000", "4.5000", enabled = false)))
        // Activation is true and the header flag is set, so the disabled CHF rate is the only
        // source of a dash; each entry is cast to RateItem, which fails the test if the mapper
        // puts anything else in the list.
        val rows = RateMapper(activationStatus = MutableStateFlow(true), rates = rates, useActivationHeader = true).map().rates.map { it as RateItem }

        assertEquals(listOf("EUR", "CHF"), rows.map { it.currencyText.text })
        assertEquals(listOf("4,2501", "-"), rows.map { it.buyText.shown() })
        assertEquals(listOf("4,1002", "-"), rows.map { it.sellText.shown() })
        val eurRow = rows[0]
        // Under runBlocking the collector starts only at yield, where it takes the current RISING
        // value, so take(2) waits for exactly one later change.
        val trends = async { eurRow.buyTrend.flow.take(2).toList() }
        yield()
        // Buy drops from 4.2501 to 4.2390 while sell stays at 4.1002, so the buy trend should turn
        // FALLING and the buy text follow the new price in the same row object.
        rates.value = list(rate(eur, "4.2390", "4.1002"))
        assertEquals(listOf(Trend.RISING, Trend.FALLING), withTimeoutOrNull(3000) { trends.await() })
        assertEquals("4,2390", eurRow.buyText.shown())

        val ratesTexts = Translations.CurrencyExchangeTranslations.currencyRates.ratesSection
        assertEquals(ratesTexts.buyButton().text, eurRow.buyButton.text.text)
        // The buy button's action maps to CurrencyItem and the sell button's to CurrencyLabel,
        // each carrying the row's currency.
        assertEquals(eur, ((eurRow.buyButton.action as RateListEntry).toInteraction() as CurrencyExchangeRateInteraction.CurrencyItem).currency)
        assertEquals(ratesTexts.sellButton().text, eurRow.sellButton.text.text)
        assertEquals(eur, ((eurRow.sellButton.action as RateListEntry).toInteraction() as CurrencyExchangeRateInteraction.CurrencyLabel).currency)
    }
}
