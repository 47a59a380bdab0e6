/*
 * Applies the same MAKE_AS_DEFAULT exclusion as the other not-default checks, as a predicate over
 * OperationStarted events.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest

object ChangeRequestNotDefaultPredicate {

    fun isNotMakeAsDefaultChange(it: OperationStarted) =
        it.operationType.request.operation != CardsChangeRequest.Operation.MAKE_AS_DEFAULT
}
