/*
 * Turns propagation events from the shared event bus into quick-action notifications. onAttached
 * starts a collector in the injected scope that keeps only PropagationEvent instances and hands
 * each to handleEvent.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel

class NotificationEventHandler(
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    private val scope: CoroutineScope
): GlobalNotificationHandler()  {

    /**
     * Other PropagationEvent subtypes are ignored.
     */
    private fun handleEvent(event: EventBusEvent.PropagationEvent) {
        if (event is EventBusEvent.PropagationEvent.Propagate)
            // Items that are not QuickActionModel are dropped. For example, five items with two
            // QuickActionModel give QuickActions of those two. If none match, an empty list is
            // still sent.
            send(GlobalNotificationEvent.QuickActions(event.items.filterIsInstance<QuickActionModel>()))
    }

    override fun onAttached() {
        eventBroadcastUseCase.get()
            .filterIsInstance<EventBusEvent.PropagationEvent>()
            .onEach { handleEvent(it) }
            .launchIn(scope)
    }

}
