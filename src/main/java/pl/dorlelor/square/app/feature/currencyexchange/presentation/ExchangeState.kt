/*
 * A closed-or-idle exchange state, usable wherever a CommonItem is expected.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.common.domain.CommonItem

sealed class ExchangeState : CommonItem {
    object ClosedState : ExchangeState()
    object IdleState : ExchangeState()
}
