/*
 * Builds a rate list with a plain-text header and two fully priced rows, then runs the error
 * mapper over it once. Afterwards it checks the original eur and usd rows, not anything the mapper
 * returns, so the test passes only if the mapper writes into the very RateItem holders it was
 * given.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList.CurrencyExchange.Trend
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.RateListView
import pl.dorlelor.square.app.widget.TextAction

/** Currency rates: when loading the rates fails, every rate row drops its prices and trends (shows "-") so no stale rate stays beside the error. */
class RateErrorMapperTest {

    /**
     * Each row starts with a price in both text holders, RISING on buy and FALLING on sell, so a
     * blanked row differs on all four checked values; the chart and button holders are filled but
     * never checked.
     */
    private fun row(currency: Currency, buy: String, sell: String) = RateListView.RateItem(
        currency, StaticDocumentPath("flags/${currency.code}.png"), currency.code.createPlainText(),
        stateOf<Any?>(buy), stateOf<Any?>(Trend.RISING), stateOf<Any?>(sell), stateOf<Any?>(Trend.FALLING),
        "wykres".createPlainText(), stateOf<Any?>(emptyList<Any>()),
        TextAction("Kup".createPlainText()), stateOf<Any?>(null), TextAction("Sprzedaj".createPlainText()), stateOf<Any?>(null),
    )

    @Test
    fun aFailedLoadBlanksEveryRateRow() {
        val eur = row(Currency.eur, "4,31", "4,25")
        val usd = row(Currency.usd, "3,98", "3,90")
        val header = "Kursy walut".createPlainText() // not a rate row: left as it is
        val list = RateListView("Waluta".createPlainText(), "Kupno".createPlainText(), "Sprzedaż".createPlainText(), listOf(header, eur, usd))

        // The exception's type and message are not checked here; an IOException is enough to drive
        // the error path.
        RateErrorMapper(list).mapError(IOException("rates"))

        // The header is skipped; only the two RateItem rows must read a dash and Trend.NONE on
        // both sides.
        listOf(eur, usd).forEach {
            assertEquals(listOf("-", "-"), listOf(it.buyText.current, it.sellText.current))
            assertEquals(listOf(Trend.NONE, Trend.NONE), listOf(it.buyTrend.current, it.sellTrend.current))
        }
    }
}
