/*
 * Returns the Card held in an OperationStarted event's operation type as is, with no check or
 * mapping.
 */
package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent.OperationStarted
import pl.dorlelor.square.app.feature.card.domain.Card

object CardExtractor {

    fun getCard(it: OperationStarted): Card =
        it.operationType.card
}
