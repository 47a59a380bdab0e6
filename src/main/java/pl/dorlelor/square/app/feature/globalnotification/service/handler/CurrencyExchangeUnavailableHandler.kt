/*
 * Reports process unavailability: each value from the supplied event bus is treated as an
 * exception, mapped through the holder's current process authorization, and sent as a
 * process-unavailable global notification. The bus's own event stream is read directly, with no
 * type filter, once onAttached starts collection in the injected scope.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationHolder
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler

internal class CurrencyExchangeUnavailableHandler(
    private val currencyExchangeUnavailableUseCase: SupplierUseCase<EventBus>,
    private val staticProcessResultScope: ProcessAuthorizationHolder,
    private val scope: CoroutineScope,
) : GlobalNotificationHandler() {

    override fun onAttached() {
        currencyExchangeUnavailableUseCase.get().getEvents()
            .onEach { exception ->
                showError(exception as Exception)
            }
            .launchIn(scope)
    }

    private fun showError(exception: Exception) {
        val processResult = staticProcessResultScope.processAuthorization.mapError(exception)
        send(GlobalNotificationEvent.ProcessUnavailable(processResult))
    }
}
