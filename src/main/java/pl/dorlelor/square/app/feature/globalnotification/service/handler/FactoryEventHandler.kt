/*
 * Converts each banking-unavailable event from the shared event flow into a banking-unavailable
 * global notification, with a presentation the factory builds from the event's data; collection
 * begins in onAttached inside the injected scope.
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

internal class FactoryEventHandler(
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    private val appPresentationFactory: AppPresentationFactory,
    private val scope: CoroutineScope,
) : GlobalNotificationHandler() {

    /**
     * Only BankingUnavailable events pass the filter; the collector lives until scope is
     * cancelled, and every further call adds one more, duplicating notifications.
     */
    override fun onAttached() {
        eventBroadcastUseCase.get()
            .filterIsInstance<EventBusEvent.BankingEvent.BankingUnavailable>()
            .onEach { event ->
                send(GlobalNotificationEvent.BankingUnavailable(appPresentationFactory.createBankingUnavailablePresentation(event.data)))
            }
            .launchIn(scope)
    }
}
