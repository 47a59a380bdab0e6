package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency

/**
 * What the rates tab hands back to the exchange screen. A picked currency, currency label or
 * product fills the transaction form; the loading, failed, retry and unknown outcomes leave it as
 * it is.
 */
sealed class CurrencyExchangeRateInteraction {
    class CurrencyItem(val currency: Currency) : CurrencyExchangeRateInteraction()
    class CurrencyLabel(val currency: Currency) : CurrencyExchangeRateInteraction()
    class ProductSelected(val product: BaseProduct) : CurrencyExchangeRateInteraction()
    object Loading : CurrencyExchangeRateInteraction()
    object Failed : CurrencyExchangeRateInteraction()
    object Retry : CurrencyExchangeRateInteraction()
    object Unknown : CurrencyExchangeRateInteraction()
}
