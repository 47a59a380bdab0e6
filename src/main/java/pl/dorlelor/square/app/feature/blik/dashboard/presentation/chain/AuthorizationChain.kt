package pl.dorlelor.square.app.feature.blik.dashboard.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.model.DashboardState

/**
 * [AuthorizationChain] listens to the ticket status and, for every
 * [DashboardState.Failure], it:
 *
 * 1. Builds a [ProcessResultMapper] using [FeatureAction.BlikAction.AcceptTicket].
 * 2. Maps the error into a [ConfirmationResult.CompletedResult].
 * 3. Emits a [DashboardEvent.ShowAuthorizationResult] event via [EventBus].
 *
 * Collection is started in the scope handed over by the [ChangeNotifier].
 *
 * @param scopeProvider Provider of the coroutine scope used for Flow collection.
 * @property enabled Flag passed to the created [FeatureAction.BlikAction.AcceptTicket].
 * @property actionEventBus The event bus used to emit dashboard and UI events.
 * @property ticketStatus Source of the ticket state.
 * @property resultFactory Factory used to build a [ProcessResultMapper] based on the given action.
 */
class AuthorizationChain(
    scopeProvider: ChangeNotifier,
    private val enabled: Boolean,
    private val actionEventBus: EventBus,
    private val ticketStatus: ValidationStateSource,
    private val resultFactory: (FeatureAction.BlikAction.AcceptTicket) -> ProcessResultMapper
) {
    init {
        // Every scope handed over by the notifier starts another collection, and each one emits
        // its own events.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // For each failure a new mapper is built from AcceptTicket, with enabled passed as
        // isAddShortcut. The failure's error is wrapped in CompletedResult, and mapResult turns it
        // into the event sent on the bus.
        flow {
            // Only Failure states pass on, so success and other states produce no event. Every
            // Failure from the source is forwarded, and nothing here filters repeats.
            ticketStatus.validationState.collect { validationState ->
                if (validationState is DashboardState.Failure) {
                    emit(validationState)
                }
            }
        }.onEach { validationState ->
            resultFactory(
                FeatureAction.BlikAction.AcceptTicket(
                    isLoggedIn = enabled
                )
            ).let { state ->
                actionEventBus.emit(
                    DashboardEvent.ShowAuthorizationResult(
                        result = state.mapResult(
                            result = ConfirmationResult.CompletedResult(validationState.error)
                        )
                    )
                )
            }
        }.launchIn(scope)
    }
}
