/*
 * Gets the card id from an OperationStarted event by the same path CardChangeIdMapper uses.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted

object CardIdMapper {

    fun getCardId(it: OperationStarted) =
        it.operationType.card.id
}
