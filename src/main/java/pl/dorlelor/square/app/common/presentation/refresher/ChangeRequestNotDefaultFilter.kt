/*
 * Boolean filter over OperationStarted events that accepts every card change request operation
 * except MAKE_AS_DEFAULT.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest

object ChangeRequestNotDefaultFilter {

    /**
     * Returns false only for MAKE_AS_DEFAULT, so any other operation value passes.
     */
    fun isNotMakeAsDefault(it: OperationStarted): Boolean {
        return it.operationType
            .request
            .operation != CardsChangeRequest.Operation.MAKE_AS_DEFAULT
    }
}
