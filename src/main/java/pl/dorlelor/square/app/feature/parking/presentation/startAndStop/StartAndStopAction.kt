/*
 * Defines the closed set of actions the start-and-stop flow hands to its view. Each action carries
 * the task, dialog or screen the view should run or show. Because the class is sealed, a when
 * expression over these actions needs no else branch once every variant is covered.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate.LicensePlateScreen
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawer
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class StartAndStopAction : CommonMarker {

    /**
     * A single shared instance for cases where nothing should happen.
     */
    object NoOp : StartAndStopAction()

    data class ShowLocationPermissionRequest(val action: GuardedTask) : StartAndStopAction()

    data class ShowLocationDialog(val model: DialogPresentation) : StartAndStopAction()

    data class StartParking(val presentation: GuardedTask) : StartAndStopAction()

    data class OpenVehiclePicker(val presentation: GuardedTask) : StartAndStopAction()

    data class OpenZonesPicker(val presentation: GuardedTask) : StartAndStopAction()

    data class OpenCitiesPicker(val presentation: GuardedTask) : StartAndStopAction()

    data class ShowAnnouncement(val presentation: AnnouncementScreen) : StartAndStopAction()

    /**
     * Carries a guarded task for the view to execute directly, not a screen to open.
     */
    data class ExecuteTask(val action: GuardedTask) : StartAndStopAction()

    data class ShowSnackbar(val snackbarModel: SnackbarModel) : StartAndStopAction() {
        /** The chains' name for the snackbar model. */
        companion object {
            operator fun invoke(snackbarError: SnackbarModel) = ShowSnackbar(snackbarModel = snackbarError)
        }
    }

    data class OpenParkingTimePicker(val presentation: ParkingTimePickerDrawer) : StartAndStopAction()

    data class OpenLicensePlateConfirmation(val presentation: LicensePlateScreen) : StartAndStopAction()

    /**
     * Produced by NavigationMapper, which queues the agreement step before returning it.
     */
    data class ActivateParkingsWithLogin(val presentation: LoginView) : StartAndStopAction()

    /**
     * Produced by PresentationMapper to open agreement details without logging in.
     */
    data class AgreementProcess(val presentation: AgreementPresenter) : StartAndStopAction()
}
