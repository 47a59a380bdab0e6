package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel

class RateErrorMapper(
    private val rates: CurrencyRateModel.RateListView
) {

    /**
     * Every row is blanked to "-" with no trend, so earlier prices do not stay visible next to the
     * error message.
     */
    fun mapError(error: Throwable) {
        rates.items.forEach { item ->
            item.buyPrice.update("-")
            item.sellPrice.update("-")
            item.buyTrend.update(CurrencyExchangeList.CurrencyExchange.Trend.NONE)
            item.sellTrend.update(CurrencyExchangeList.CurrencyExchange.Trend.NONE)
        }
        rates.errorMessage.update(ErrorResolver.resolveSnackbar(error))
    }
}

// The rate list under the names this mapper writes: its rows are the list's RateItems, a row's
// prices its buy and sell texts, and the list's error its empty state (the only holder the list
// keeps for itself).

private val CurrencyRateModel.RateListView.items
    get() = rates.filterIsInstance<CurrencyRateModel.RateListView.RateItem>()

private val CurrencyRateModel.RateListView.RateItem.buyPrice get() = buyText

private val CurrencyRateModel.RateListView.RateItem.sellPrice get() = sellText

private val CurrencyRateModel.RateListView.errorMessage get() = emptyState

/** [update] for the row holders, which the model types by star. */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.update(value: Any?) = (this as StateHolder<Any?>).writeCurrent(value)
