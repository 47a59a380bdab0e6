package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Represents outcomes from the license plate modal flow.
 */
sealed class ConfirmLicensePlateResult : CommonMarker {
    /**
     * Result of the header action.
     */
    object Idle : ConfirmLicensePlateResult()

    /**
     * User confirms the entered license plate; [action] runs the follow-up work.
     */
    data class ConfirmLicensePlate(val action: GuardedTask) : ConfirmLicensePlateResult()

    /**
     * Fallback result for unhandled entities.
     */
    object Dismiss : ConfirmLicensePlateResult()
}
