/*
 * Runs session maintenance and restarts it on every app visibility state. Each new state cancels
 * the running loop and starts a fresh one. The loop calls the maintenance use case, waits the
 * delay it returns, and repeats until it returns stop or the coroutine is no longer active.
 */
package pl.dorlelor.square.app.feature.user.session.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import pl.dorlelor.square.app.common.domain.StateSource
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.user.session.domain.MaintenanceAction

class SessionMaintenanceService(
    private val maintainUserSessionUseCase: NoArgUseCase<*>,
    private val appVisibilityProvider: StateSource,
) : NoArgUseCase<Unit> {
    override suspend operator fun invoke() {
        // transformLatest cancels the previous maintainLoop whenever a new state is emitted;
        // collect suspends until the flow completes.
        appVisibilityProvider.state
            .transformLatest<Any?, Unit> { maintainLoop() }
            .collect()
    }

    private suspend fun maintainLoop() {
        // The use case result must be a MaintenanceAction, or this cast throws ClassCastException.
        var action: MaintenanceAction = maintainUserSessionUseCase() as MaintenanceAction
        loop@ while (true) {
            when (action) {
                is MaintenanceAction.NextMaintenance ->
                    delay(action.delay)
                MaintenanceAction.StopMaintenance ->
                    break@loop
            }
            // Ends the loop after the delay if the coroutine is no longer active, so no further
            // maintenance call is made.
            if (!coroutineContext.isActive) break@loop
            action = maintainUserSessionUseCase() as MaintenanceAction
        }
    }

}
