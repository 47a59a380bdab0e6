/*
 * Turns each blockade event from the shared event flow into a profile-blocked global notification,
 * building its presentation from the event's reason through the presentation factory; collection
 * starts in onAttached and runs in the injected scope.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler

internal class ClientEventHandler(
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    private val appPresentationFactory: AppPresentationFactory,
    private val scope: CoroutineScope,
) : GlobalNotificationHandler() {

    /**
     * The filter drops events of any other type; each call to this method starts another
     * collector, so a repeated attach sends duplicate notifications.
     */
    override fun onAttached() {
        eventBroadcastUseCase.get()
            .filterIsInstance<EventBusEvent.BlockadeEvent.Blocked>()
            .onEach { event ->
                send(GlobalNotificationEvent.ProfileBlocked(appPresentationFactory.createBlockadePresentation(event.reason)))
            }
            .launchIn(scope)
    }
}
