package pl.dorlelor.square.app.feature.currencyexchange.model.transaction

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate

/**
 * Bundles the products and their grouping with the current exchange rate.
 */
class TransactionProducts(
    val products: List<BaseProduct>,
    val groupedProducts: Map<Currency, List<BaseProduct>>,
    private val possibleCurrencies: List<*>,
    val rate: CurrentCurrencyExchangeRate
) {
    /** [rate] under the name the notification form reads it by. */
    val rates: CurrentCurrencyExchangeRate get() = rate
}

/** The form skeleton under the name the order form's view model takes it by. */
typealias TransactionCurrencies = TransactionProducts
