package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import pl.dorlelor.square.app.common.domain.update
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
