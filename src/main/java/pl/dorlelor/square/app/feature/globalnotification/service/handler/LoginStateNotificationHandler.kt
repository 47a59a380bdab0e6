/*
 * Subscribes to the shared event bus and reacts only to scan events: each one goes to the
 * ProcessingStateHolder, and a NoneEvent notification is sent when scanning stops. Nothing is
 * collected until onAttached runs, and the collector then lives as long as the injected scope.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler

class LoginStateNotificationHandler(
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    private val scope: CoroutineScope,
    private val loginStateHandler: ProcessingStateHolder,

    ): GlobalNotificationHandler() {

    private val loginStateFlow = FormatSpec.createStateFlow(false)

    /**
     * The holder is updated before the notification check, so it already reflects ScanStopped when
     * NoneEvent is sent.
     */
    private fun handleEvent(event: EventBusEvent.ScanEvent) {
        loginStateHandler.updateState(event)
        notifyLogout(event)
    }

    private fun notifyLogout(event: EventBusEvent.ScanEvent) {
        // Any other scan event only updates the holder and sends nothing.
        if (event == EventBusEvent.ScanEvent.ScanStopped)
            send(GlobalNotificationEvent.NoneEvent)
    }

    /**
     * Each call launches a separate collector in the scope.
     */
    override fun onAttached() {
        eventBroadcastUseCase.get()
            .filterIsInstance<EventBusEvent.ScanEvent>()
            .onEach { handleEvent(it) }
            .launchIn(scope)
    }
}
