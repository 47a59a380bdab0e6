package pl.dorlelor.square.app.feature.currencyexchange.model.transaction

import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate

/**
 * Bundles the products and their grouping with the current exchange rate.
 */
class TransactionProducts(
    val products: List<*>,
    val groupedProducts: Map<*, *>,
    private val possibleCurrencies: List<*>,
    val rate: CurrentCurrencyExchangeRate
)
