/*
 * Outcomes the parking details screen hands to its host: open a screen, dialog, drawer or guarded
 * task, show a snackbar, or dismiss.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawer
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsScreen
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class ParkingDetailsResult : CommonMarker {
    /**
     * createResult produces this when the computed duration has at least one whole minute.
     */
    class ShowStartAndStopDetails(val presentation: StartAndStopDetailsScreen) : ParkingDetailsResult()
    object Dismiss : ParkingDetailsResult()
    class ShowDialog(val dialog: DialogPresentation) : ParkingDetailsResult()
    class ShowTimePicker(val presentation: ParkingTimePickerDrawer) : ParkingDetailsResult()
    class ShowPresentation(val presentation: GuardedTask) : ParkingDetailsResult()
    /**
     * createResult produces this, with error severity, when the computed duration truncates to
     * zero minutes.
     */
    class ShowSnackbar(val snackbarModel: SnackbarModel) : ParkingDetailsResult()
}
