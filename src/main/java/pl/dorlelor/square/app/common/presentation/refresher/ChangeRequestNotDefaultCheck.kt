/*
 * Tests whether an OperationStarted event's change request operation is anything other than
 * MAKE_AS_DEFAULT, which fits EventConfiguration's filterPredicate shape.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest

object ChangeRequestNotDefaultCheck {

    fun isChangeNotDefault(it: OperationStarted) =
        it.operationType.request.operation != CardsChangeRequest.Operation.MAKE_AS_DEFAULT
}
