/*
 * Listens on the shared event flow for the event saying SMS authorization is unavailable. For each
 * one, it maps the event's exception through the holder's process authorization and navigates to
 * the authorization result screen, wrapping the mapped value as a summary. Nothing runs until
 * onAttached starts collection in the injected scope.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationHolder
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler
import pl.dorlelor.square.lib.Navigator

internal class AuthorizationResultHandler(
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    private val staticProcessResultScope: ProcessAuthorizationHolder,
    private val scope: CoroutineScope,
    private val appPresentationFactory: AppPresentationFactory,
    private val navigationRouter: Navigator,
) : GlobalNotificationHandler() {

    /**
     * Every call launches a new collector in scope, so attaching twice would navigate twice for
     * each event; collection lasts until scope is cancelled.
     */
    override fun onAttached() {
        eventBroadcastUseCase.get()
            .filterIsInstance<EventBusEvent.AuthorizationEvent.AuthorizationMethodSmsIsUnavailable>()
            .onEach { event ->
                navigateToAuthorization(event)
            }
            .launchIn(scope)
    }

    private fun navigateToAuthorization(event: EventBusEvent.AuthorizationEvent.AuthorizationMethodSmsIsUnavailable) {
        // The process authorization is read from the holder each time an event arrives, not
        // captured when the handler is built.
        staticProcessResultScope.processAuthorization.mapError(event.exception).let {
            navigationRouter.navigateToAuthorizationResult(PresentationResult.SummaryResult(it))
        }
    }
}
