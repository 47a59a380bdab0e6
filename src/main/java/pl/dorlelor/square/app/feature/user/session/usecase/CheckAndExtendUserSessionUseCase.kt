/*
 * Decides the next step of session upkeep from one session check. A Check result passes its delay
 * on as the wait before the next check. Expired runs the extend use case and schedules by the
 * delay it returns. Ended emits a scan-stopped event on the bus and stops upkeep. The three
 * collaborators are injected, so this class only routes between their results.
 */
package pl.dorlelor.square.app.feature.user.session.usecase

import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.user.session.domain.MaintenanceAction
import pl.dorlelor.square.app.feature.user.session.domain.SessionCheck

class CheckAndExtendUserSessionUseCase(
    private val checkUserSessionUseCase: NoArgUseCase<SessionCheck>,
    private val extendUserSessionDurationUseCase: NoArgUseCase<SessionCheck>,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>
) : NoArgUseCase<MaintenanceAction> {
    override suspend fun execute(): MaintenanceAction {
        return when (val checkResult = checkUserSessionUseCase.execute()) {
            is SessionCheck.Check -> MaintenanceAction.NextMaintenance(checkResult.delay)
            SessionCheck.Expired -> {
                // The result is cast to Check, so any other SessionCheck returned by the injected
                // extender throws ClassCastException here.
                val extendResult = extendUserSessionDurationUseCase.execute() as SessionCheck.Check
                return MaintenanceAction.NextMaintenance(extendResult.delay)
            }

            SessionCheck.Ended -> {
                eventEmitUseCase.get(EventBusEvent.ScanEvent.ScanStopped)
                MaintenanceAction.StopMaintenance
            }
        }
    }
}
