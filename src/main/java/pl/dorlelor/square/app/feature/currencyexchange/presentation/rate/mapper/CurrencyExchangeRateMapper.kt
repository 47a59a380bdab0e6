/*
 * Builds chart bars from a currency's recent rates (`lastHours`), placing each bar at an x and y
 * between 0 and 1 and labelling it with its time and a text such as "1 X = r PLN". `mapRates`
 * handles the empty and single-rate lists on their own, then spaces the rest evenly left to right.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.mapper.amount.DecimalCommaMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel

object CurrencyExchangeRateMapper {
    private fun formatRateLabel(
        rate: CurrencyExchangeList.CurrencyExchange.ExchangeRate,
        exchange: CurrencyExchangeList.CurrencyExchange,
    ): String {
        val plnTag = CurrencyMapper.formatCode(Currency.pln())
        val fxTag = CurrencyMapper.formatCode(exchange.currency)

        val rateText = DecimalCommaMapper.formatDecimalComma(rate.rate)

        return "1 $fxTag = $rateText $plnTag"
    }

    fun mapRates(
        input: CurrencyExchangeList.CurrencyExchange,
    ): List<CurrencyRateModel.RateListView.RateItem.RateBarItem> {
        if (input.lastHours.isEmpty()) return emptyList()

        // A lone rate is placed in the middle of the chart, since spacing it the usual way would
        // divide by zero.
        if (input.lastHours.size == 1) {
            return input.lastHours.map { rate ->
                CurrencyRateModel.RateListView.RateItem.RateBarItem(
                    x = 0.5f,
                    y = 0.5f,
                    date = rate.time.toDateTimeText(),
                    rate = formatRateLabel(rate, input),
                )
            }
        }

        // Each bar's height is its rate scaled into the range between the lowest and highest rate
        val min = input.lastHours.minOf { it.rate }
        // Despite its name, max holds the spread between the highest and lowest rate, not the
        // highest rate.
        val max = input.lastHours.maxOf { it.rate }.minus(min)
        // There are n-1 gaps between n bars, so three rates give x = 0, 0.5 and 1.
        val step = 1f / (input.lastHours.size - 1)
        var x = 0f

        return input.lastHours.map { rate ->
            CurrencyRateModel.RateListView.RateItem.RateBarItem(
                x = x,
                y = rate.rate.minus(min).toDoubleWithMaxScale(max).toFloat(),
                date = rate.time.toDateTimeText(),
                rate = formatRateLabel(rate, input),
            ).apply {
                // The bar has already read x before this runs, so the first bar sits at 0 and the
                // last at 1.
                x += step
            }
        }
    }
}
