/*
 * Outcomes of the add-vehicle flow: most carry a GuardedTask, Cancelled carries nothing, and
 * AuthorizationResult wraps a PresentationResult.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult

sealed class AddVehicleResult : CommonMarker {

    /**
     * Only this data class gets value equality; the plain classes below compare by identity.
     */
    data class DataVerification(
        val result: GuardedTask,
    ) : AddVehicleResult()

    object Cancelled : AddVehicleResult()

    class Presented(
        val presentation: GuardedTask,
    ) : AddVehicleResult()

    class Hidden(
        val presentation: GuardedTask,
    ) : AddVehicleResult()

    class Updated(
        val presentation: GuardedTask,
    ) : AddVehicleResult()

    class Failed(
        val presentation: GuardedTask,
    ) : AddVehicleResult()

    class AuthorizationResult(
        val result: PresentationResult,
    ) : AddVehicleResult()
}
