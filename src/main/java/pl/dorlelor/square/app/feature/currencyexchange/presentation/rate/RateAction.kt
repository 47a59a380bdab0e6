package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.domain.Currency

/**
 * The list entries a rate row's buttons carry, under the names the rate mapper builds them by: the currency (the
 * details button) and the currency label (the buy button), as the rate presenter gates them on the exchange agreement.
 */
object RateAction {
    fun CurrencyItem(currency: Currency) = RateListEntry.CurrencyItem(currency)

    fun CurrencyLabel(currency: Currency) = RateListEntry.CurrencyLabel(currency)
}
