package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.action.ActionItem

/**
 * Represents user interactions available on a license plate entry flow.
 */
sealed class LicensePlateAction : ActionItem {
    /**
     * Action of the confirm button.
     */
    object Confirm : LicensePlateAction()

    /**
     * Action of the header icon.
     */
    object Cancel : LicensePlateAction()
}
