/*
 * Sealed set of currency exchange actions, with only an idle state.
 */
package pl.dorlelor.square.app.feature.currencyexchange

import pl.dorlelor.square.app.action.ActionItem

sealed class CurrencyExchangeAction : ActionItem {
    object Idle : CurrencyExchangeAction()
}
