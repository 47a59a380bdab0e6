package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class AuthorizationLogoutPostProcessor(
    private val eventRepository: EventBus,
) : AuthorizationPostProcessor {
    override suspend fun process(
        result: ConfirmationResult,
        action: FeatureAction,
    ) {
        // Any completed OrderAction posts a refresh request with no data. Other results and
        // actions post nothing.
        // A standing order's operation confirmed with the PIN runs under its StandingOrderAction name.
        if (result is ConfirmationResult.CompletedResult && (action is FeatureAction.OrderAction || action is FeatureAction.StandingOrderAction)) {
            eventRepository.post(EventBusEvent.RefreshEvent.RefreshRequested)
        }
    }
}
