/*
 * Defines the states the purchase presenter can produce: idle, a content task, an authorization
 * result or a ticket screen.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

sealed class PurchaseState : CommonMarker {
    /**
     * Returned when a target has no presentation or is not recognized.
     */
    object IdleState : PurchaseState()

    class ContentState(val presentation: GuardedTask) : PurchaseState()

    /**
     * Written when the ticket timer ticks down to zero.
     */
    class AuthorizationState(val presentation: ProcessResultPresenter) : PurchaseState()

    class TicketState(val presentation: PurchaseScreen) : PurchaseState()
}
