package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.common.presentation.LifecycleOwner

/**
 * Lifecycle owner whose only extra member is the ExchangeTabs of the history screen.
 */
interface CurrencyExchangeContract : LifecycleOwner {

    val historyScreen: ExchangeTabs

}
