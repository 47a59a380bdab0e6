/*
 * Sealed item type that carries either nothing or an add-order contract, so a list of common items
 * can hold standing-order actions.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract

sealed class StandingOrderIntent : CommonItem {
    object EmptyIntent : StandingOrderIntent()
    class ActionIntent(val action: AddStandingOrderContract) : StandingOrderIntent()
}
