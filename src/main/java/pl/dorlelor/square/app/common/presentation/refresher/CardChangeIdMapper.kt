/*
 * Reads the card id from the card in an OperationStarted event's operation type.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted

object CardChangeIdMapper {

    fun getChangeCardId(it: OperationStarted) =
        it.operationType.card.id
}
