/*
 * Bundles an amount of money, a target currency and a buy-or-sell direction into one rate query.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money

data class CurrentCurrencyExchangeRateRequest(
    val money: Money,
    val currency: Currency,
    val direction: ExchangeDirection
)
