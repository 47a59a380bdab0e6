/*
 * A closed set of outcomes the start-and-stop screens emit: a guarded domain task, a presentation
 * result, a start-parking result, a dialog, or no action at all. Callers can handle it with an
 * exhaustive when.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult

sealed class StartAndStopAction : CommonMarker {
    class DomainAction(
        val action: GuardedTask,
    ) : StartAndStopAction()

    class ResultAction(
        val result: PresentationResult,
    ) : StartAndStopAction()

    /**
     * This is the only data class here, so two StartParking values with equal results are equal.
     * The other variants compare by identity.
     */
    data class StartParking(
        val result: PresentationResult,
    ) : StartAndStopAction()

    class DialogAction(
        val dialog: DialogPresentation,
    ) : StartAndStopAction()

    /**
     * A single shared instance that stands for "nothing to do".
     */
    object NoneAction : StartAndStopAction()

    companion object {
        /** The stop result under the name the details presenter writes; the summary screen handles it as StartParking. */
        fun StartParkingAction(result: PresentationResult) = StartParking(result)
    }
}
